/*
 * Runs an animated end-of-hand score breakdown made of two hand-score labels, a deal total, a
 * bonus, a result and a gin/undercut tag, plus a separate tie label. showScores sets texts and
 * positions, then queues Runnables on the stage at multiples of 2 s. The hands grow in, slide into
 * the total while it appears, the bonus slides beside the total, total and bonus merge into the
 * result, the result flies to a target and shrinks, and then everything is hidden. The Runnables
 * read the shared fields targetPosition, undercutFlag and ginFlag when they fire, so they see
 * whatever the latest call wrote. showTie runs a shorter separate sequence, and both methods
 * return the seconds until their final hide step.
 */
package com.milator.game.play.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.widget.TextLabel;
import com.evratro.support.gdx.widget.TextLabel.TextLabelBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ScoreBoard
{
	GameScreen game;
	
	/**
	 * Gap in seconds between steps in showScores; showTie uses 0.3 of it.
	 */
	final float delay = 2;
	
	/**
	 * setLabelsVisible and resetLabels leave it alone; showTie, showScores and hideTie switch it
	 * directly.
	 */
	public TextLabel tieLabel;
	
	public List<TextLabel> handLabels;
	public TextLabel totalLabel;
	public TextLabel bonusLabel;
	public TextLabel resultLabel;
	public TextLabel ginLabel;
	
	public Vector2 targetPosition;
	public boolean undercutFlag;
	public boolean ginFlag;
	
	public ScoreBoard(GameScreen screen)
	{
		this.game = screen;
		
		// Always holds exactly two labels; indexes 0 and 1 are used directly throughout.
		this.handLabels = new ArrayList<TextLabel>(); 
		
		this.handLabels.add( new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 80f, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.GOLD). 
		build("+0", 20));

		handLabels.add( new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 80, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.GOLD). 
		build("+0", 18));
		
		// The placeholder texts here are replaced by showScores before anything becomes visible.
		totalLabel = new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 80f, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.GOLD). 
		build("+D", 20);

		bonusLabel = new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 80, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.GOLD). 
		build("+B", 20);
		
		resultLabel = new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 80, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.GREEN_SOFT). 
		build("T", 20);
		
		ginLabel = new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 100, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.CREAM). 
		build("UNDERCUT", 18);
		
		tieLabel = new TextLabelBuilder().setScreen(game).
		setContainer(game).
		setRect(0, 0, 100, 30f). 
		setCenterOrigin(). 
		setAlignment(Align.center). 
		setColor(ColorPalette.CREAM). 
		build("TIE!", 20);
		tieLabel.setVisible(false);
		
		setLabelsVisible(false);
		
	}
	
	/**
	 * Alpha zero makes the fadeIn steps start from invisible.
	 */
	private void resetLabels()
	{
		for(TextLabel lb: this.handLabels)
			lb.setAlpha(0);
		this.totalLabel.setAlpha(0);
		this.bonusLabel.setAlpha(0);
		this.resultLabel.setAlpha(0);
		this.ginLabel.setAlpha(0);
	}
	
	private void setLabelsVisible(boolean value)
	{
		for(TextLabel lb: this.handLabels)
			lb.setVisible(value);
		this.totalLabel.setVisible(value);
		this.bonusLabel.setVisible(value);
		this.resultLabel.setVisible(value);
		this.ginLabel.setVisible(value);
	}
	
	final Runnable tieRun = new Runnable()
	{
		public void run()
		{
			// The position is read when the Runnable fires. Since showTie put the label 50 px left
			// of the requested x, it ends at that x.
			tieLabel.addAction(parallel(
					fadeIn(1.5f),
			        scaleTo(1.1f, 1.1f, 2f, Interpolation.elastic),
			        moveTo(tieLabel.getX() + 50, tieLabel.getY(), 1.6f) 
			        ));
		}
	};
	
	/**
	 * At 0.1 scale, the elastic scaleTo in the show steps makes each label pop to full size;
	 * ginLabel is not shrunk, so it only fades.
	 */
	private void shrinkLabels()
	{
		for(TextLabel lb: this.handLabels)
			lb.setScale(0.1f);
		this.totalLabel.setScale(0.1f);
		this.bonusLabel.setScale(0.1f);
		this.resultLabel.setScale(0.1f);
	}
	
	public float showTie(Vector2 position)
	{
		// Starts half size and transparent; tieRun fires after 0.6 s, and hideTie, which also
		// hides the score labels, fires at the returned time.
		tieLabel.setPosition(position.x - 50, position.y);
		tieLabel.setVisible(true);
		
		tieLabel.setScale(0.5f);
		tieLabel.setAlpha(0);
		
		game.getStage().addAction(delay(delay*0.3f, run(tieRun)));
		game.getStage().addAction(delay(3.8000002f, run(hideTie)));
		
		return 3.8000002f;
	}
	
	final Runnable showHands = new Runnable()
	{
		public void run()
		{
			handLabels.get(0).addAction(parallel(
			fadeIn(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic)
	        ));
			
			handLabels.get(1).addAction(parallel(
			fadeIn(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic)
	        ));
		}
	};

	final Runnable moveHandsToTotal = new Runnable()
	{
		public void run()
		{
			// Both hands fly to where the total label is when this fires; the total stays at that
			// spot for the rest of the sequence.
			handLabels.get(0).addAction(parallel(
	        moveTo(totalLabel.getX(), totalLabel.getY(), 2f),
	        fadeOut(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic))
	        );
			
			handLabels.get(1).addAction(parallel(
	        moveTo(totalLabel.getX(), totalLabel.getY(), 2f),
	        fadeOut(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic))
	        );
		}
	};
	
	final Runnable showTotal = new Runnable()
	{
		public void run()
		{
			totalLabel.addAction(parallel(
			fadeIn(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic)
	        ));
			
			 // The gin/undercut tag only appears when one of the flags from the latest showScores
			 // is set.
			 if(undercutFlag || ginFlag)
			 {
			 ginLabel.addAction(parallel(
			fadeIn(1.5f)
	        ));
			 }
		}
	};
	
	final Runnable moveBonus = new Runnable() 
	{
		public void run()
		{
			// The bonus starts at x 400 and slides to 10 px right of the total label's right edge.
			bonusLabel.addAction(parallel(
			moveTo(totalLabel.getX() + totalLabel.getWidth() + 10, bonusLabel.getY(), 2f),
			fadeIn(1.5f),
	        scaleTo(1.0f, 1.0f, 2f, Interpolation.elastic)
	        ));
		}
	}; 
	
	final Runnable hideTie = new Runnable() 
	{
		public void run()
		{
			setLabelsVisible(false);
			tieLabel.setVisible(false);
		}
	};
	
	/**
	 * Total and bonus collapse into the result's position, which equals the total's, and fade out
	 * while the result fades in and grows to 1.1.
	 */
	final Runnable fadeOutSummary = new Runnable() 
	{
		public void run()
		{
			totalLabel.addAction(parallel(
			moveTo(resultLabel.getX(), resultLabel.getY(), 2f),
			fadeOut(1.7f)
			));
			bonusLabel.addAction(parallel(
					moveTo(resultLabel.getX(), resultLabel.getY(), 2f),
					fadeOut(1.7f)
					));
			
			if(undercutFlag || ginFlag)
			ginLabel.addAction(parallel(
					fadeOut(1.5f)
			        ));
			
			resultLabel.addAction(parallel(
			fadeIn(1.7f),
	        scaleTo(1.1f, 1.1f, 2f, Interpolation.elastic)
	        ));
		}
	};
	
	final Runnable shrinkResult = new Runnable()
	{
		public void run()
		{
			// Reads targetPosition when it fires, so it uses the target from the latest showScores
			// call.
			resultLabel.addAction(parallel(
			moveTo(targetPosition.x, targetPosition.y, 1.6f),
			fadeOut(2f),
	        scaleTo(0.2f, 0.2f, 1.6f)
	        ));
		}
	};
	
	/**
	 * Returns the delay of the final hide step. With a non-zero bonus the steps fire at 0, 2, 2,
	 * 4, 6, 8 and 10 s, and 10 is returned; with a zero bonus moveBonus fires at 2 on the hidden
	 * label and 8 is returned.
	 */
	public float showScores(int score1, int score2, int dealScore, int bonusScore, int summaryScore, 
			Vector2 position1, Vector2 position2, Vector2 target, boolean undercut, boolean gin)
	{
		this.handLabels.get(0).setText( ""+score1 +" pts");
		this.handLabels.get(1).setText( ""+score2 +" pts");
		this.totalLabel.setText( ""+dealScore +" pts");
		this.bonusLabel.setText( "+"+bonusScore +" pts");
		this.resultLabel.setText( "+"+summaryScore +" pts");
		// Undercut is checked last, so it wins when both flags are set; with neither flag the tag
		// keeps its old text but stays unshown.
		if(gin) ginLabel.setText("GIN");
		if(undercut) ginLabel.setText("UNDERCUT");
		shrinkLabels();
		
		this.handLabels.get(0).setPosition(position1.x, position1.y);
		this.handLabels.get(1).setPosition(position2.x, position2.y);
		// The total is centred horizontally, 4 px above the midpoint of the two hand heights; for
		// example, y 100 and 200 give 154.
		this.totalLabel.setPosition((game.worldWidth-totalLabel.getWidth())/2, position1.y + (position2.y-position1.y)/2 + 4);
		this.bonusLabel.setPosition(400, totalLabel.getY());
		this.resultLabel.setPosition(totalLabel.getX(), totalLabel.getY());
		this.ginLabel.setPosition(totalLabel.getX() - 130, totalLabel.getY());
		this.targetPosition = target;
		this.undercutFlag = undercut;
		this.ginFlag = gin;
		
		tieLabel.setVisible(false);
		setLabelsVisible(true);
		resetLabels();
		
		float time = 0;
		
		game.getStage().addAction(
		delay(time, run(showHands))
        );
		
		time += delay;
		game.getStage().addAction(
		delay(time, run(moveHandsToTotal))
        );
		
		game.getStage().addAction(
		delay(time, run(showTotal))
        );
		
		// the bonus step only takes time when there is a bonus
		if(bonusScore == 0)
			bonusLabel.setVisible(false);
		else
			time += delay;
		
		game.getStage().addAction(
		delay(time, run(moveBonus))
	    );
		
		time += delay;
		game.getStage().addAction(
		delay(time, run(fadeOutSummary))
        );
		
		time += delay;
		game.getStage().addAction(
		delay(time, run(shrinkResult))
        );
		
		time += delay; 
		game.getStage().addAction(
		delay(time, run(hideTie))
        );
		
		return time; 
	}
}
