/*
 * End-of-match overlay: the constructor builds a dimmed full-world backdrop, a centred frame, a
 * player panel, gold, balance, xp and level readouts, two buttons, and then hides the whole group.
 * Each of showWin, showDraw and showLoss fills the readouts through showResult from a Game and the
 * session account. Each then chooses which headline is visible, shows the group, brings it to the
 * front and starts its own animations. Button presses come back through onText with the button's
 * value string, and they do nothing until setController has been called. "play" returns to the
 * main screen when the balance is below the table's minimum stake, and otherwise hides the panel
 * and starts a new match; "quit" returns to the main screen.
 */
package com.milator.game.play.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.AvatarAssets;
import com.milator.game.GameRoot;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.MainScreen;
import com.cymetec.game.model.Game;
import com.cymetec.play.controller.GameController;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.LabeledButton;
import com.evratro.support.gdx.widget.TextLabel;
import com.evratro.support.gdx.widget.TextLabel.TextLabelBuilder;

public final class ResultPanel extends GameScreenBase implements TextCallback
{
	/**
	 * Localized strings from the "datas" bundle, used for the headlines, the column captions and
	 * the button captions.
	 */
	I18NBundle bundle;
	
	/**
	 * Stays null until setController runs, and onText ignores every press while it is null.
	 */
	GameController controller;
	/**
	 * Computed once in the constructor; every widget position and the column centring in
	 * showResult are offsets from it.
	 */
	Rectangle bounds;

	PlayerPanel playerPanel;
	Image endImage;
	TextLabel winLabel;
	Label congratsLabel;
	TextLabel drawsLabel;
	TextLabel goldLabel;
	Image goldIcon;
	Image balanceIcon;
	Label balanceLabel;	
	TextLabel xpLabel;
	Image xpIcon;
	Label levelLabel;
	Image winBanner;
	LabeledButton playButton;
	LabeledButton quitButton;
	
	public ResultPanel(GameScreen game)
	{
		super(game);

		bundle = assets.getBundle("datas");
		
		final TextureAtlas cm = assets.getAtlas("cm.atlas");
		final TextureAtlas vm = assets.getAtlas("sourcegi.atlas");
		
		// Scene2d draws children in the order they were added, so this full-world layer and the
		// texture after it sit beneath every widget added later.
		new ImageBuilder().setParent(this).
		setBounds(0, 0, worldWidth, worldHeight).
		fromDrawable(assets.skin.getDrawable("transparent_light"));
		
		new ImageBuilder().setParent(this).
		setBounds(0, 0, worldWidth, worldHeight).
		fromTexture(assets.getTexture("fing.jpg"));
		
		// A 300x160 frame centred on the world and dropped 10 px; a 480x270 world gives x 90, y
		// 45. Every widget below is placed relative to these bounds.
		bounds = new Rectangle((worldWidth-300) / 2, (worldHeight-160) / 2 - 10, 300, 160);
		
		new ImageBuilder().setParent(this).
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height).
		fromTexture(assets.getTexture("ecen.png"));
		
		playerPanel = new PlayerPanel(root);
		// The player panel overlaps the frame's upper area: 130 px above the frame bottom and 5 px
		// left of its left edge.
		playerPanel.setBounds(bounds.x - 5, 130 + bounds.y, PlayerPanel.ITEM_SIZE.width, PlayerPanel.ITEM_SIZE.height);
		addActor(playerPanel);
		
		// Built without a drawable; showResult gives it one, chosen by the game's config type.
		endImage = new ImageBuilder().setParent(this).
		setBounds(bounds.x + (bounds.width - 112) / 2, 124 + bounds.y, 112, 60).
		build();

		// winLabel and drawsLabel share almost the same rect above the frame; the show methods
		// make only one of them visible.
		winLabel = new TextLabelBuilder().setScreen(root).
		setParent(this).
		setRect(4, 16 + (bounds.y + bounds.height), worldWidth, 50f).
		setCenterOrigin().
		setAlignment(Align.center).
		setColor(ColorPalette.GOLD).
		setStyleName("font1.otf").
		build(bundle.get("YOUWON"), 22);
		
		congratsLabel = new LabelBuilder().
				setFactory(root).
				setParent(this).
				setBounds(0, 30 + (10 + (bounds.y + bounds.height)), worldWidth, 20).
				setAlignment(Align.center).
				setColor(ColorPalette.SILVER).
				buildText(bundle.get("CONGRATULATIONS"), 12);
		
		drawsLabel = new TextLabelBuilder().setScreen(root).
		setParent(this).
		setRect(4, 17 + (bounds.y + bounds.height), worldWidth, 50f).
		setCenterOrigin().
		setAlignment(Align.center).
		setColor(ColorPalette.SILVER).
		setStyleName("font1.otf").
		build(bundle.get("DRAWS"), 23);
		
	    new LabelBuilder().setFactory(root).
		setParent(this).
		setBounds(bounds.x+50, 96 + bounds.y, 50, 24).
		setAlignment(Align.center).
		setColor(ColorPalette.GOLD).
		buildText(bundle.get("MyGold"), 13);
	    
		// Right-aligned inside a 96 px rect, so the text's right edge follows the rect's right
		// edge when showResult moves it.
		goldLabel = new TextLabelBuilder().
				setScreen(root).
				setParent(this).
				setAlignment(Align.right | Align.center).
				setRect(bounds.x, 66 + bounds.y, 96, 24).
				setColor(ColorPalette.GOLD).
				build("", 18);
		
	    goldIcon = new ImageBuilder().setParent(this).
		setBounds(100 + bounds.x, 68 + bounds.y, 20, 20).
		fromRegion(cm.findRegion("gold"));
	    
	    balanceIcon = new ImageBuilder().setParent(this).
		setBounds(36 + bounds.x, 34 + bounds.y, 16, 16).
		fromRegion(cm.findRegion("gold"));
	    
	    balanceLabel = new LabelBuilder().setFactory(root).
		setParent(this).
		setAlignment(Align.left | Align.center).
		setBounds(56 + bounds.x, 32 + bounds.y, 94, 20).
		setColor(ColorPalette.SILVER).
		buildText("", 14);
	    
	    new LabelBuilder().setFactory(root).
		setParent(this).
		setBounds(200 + bounds.x, 96 + bounds.y, 50, 24).
		setAlignment(Align.center).
		setColor(ColorPalette.GREEN_SOFT).
		buildText(bundle.get("MyLevel"), 13);
	    
	    xpLabel = new TextLabelBuilder().setScreen(root).
		setParent(this).
		setAlignment(Align.right | Align.center).
		setRect(150 + bounds.x, 66 + bounds.y, 96, 24).
		setColor(ColorPalette.GREEN_SOFT).
		build("+10", 18);
	    
	    xpIcon = new ImageBuilder().setParent(this).
		setBounds(250 + bounds.x, 68 + bounds.y, 20, 20).
		fromRegion(vm.findRegion("xp_icon"));
	    
	    new ImageBuilder().setParent(this).
		setBounds(150 + bounds.x + 61, 28 + bounds.y, 28, 28).
		fromRegion(cm.findRegion("level_bg"));
	    
	    levelLabel = new LabelBuilder().setFactory(root).
		setParent(this).
		setAlignment(Align.center).
		setBounds(150 + bounds.x + 61, 29 + bounds.y, 27, 28).
		buildText("101", 13);
	    
        // Hidden until showWin makes it visible.
        winBanner = new ImageBuilder().setParent(this).
		setBounds(0, 0, worldWidth, 53).
		hide().
		fromTexture(assets.getTexture("ewin.png"));
        
	    // The panel is passed to build as the TextCallback; onText switches on the "play" and
	    // "quit" value strings set here.
	    playButton = new LabeledButton.LabeledButtonBuilder().
	    create(root).
	    addToGroup(this).
	    setValue("play").
	    placeAt(10+worldWidth/2, bounds.y-20).
	    setImage(cm.findRegion("purple_btn")).
	    setText(bundle.get("newgame")).
	    setAnimated().
	    build(this);
	    
	    // Placed 100 px left of the play button, and both sit 20 px below the frame's bottom edge.
	    quitButton = new LabeledButton.LabeledButtonBuilder().
	    create(root).
	    addToGroup(this).
	    setValue("quit").
	    placeAt(worldWidth/2-90, bounds.y-20).
	    setImage(cm.findRegion("purple_btn")).
	    setText(bundle.get("quit")).
	    setAnimated().
	    build(this);
	    
	    // The panel stays invisible until one of the show methods runs.
	    hideLabels();
	}
	
	/**
	 * Fills the readouts shared by every outcome and starts their entry animations; each show
	 * method calls it before setting headline visibility. Balance and level come from
	 * session.account, and xp comes from seat 0.
	 */
	private void showResult(Game game)
	{
		playerPanel.update(game.seats, game.targetScore, game.matchWinner);
		
		endImage.setDrawable(new TextureRegionDrawable(
				AvatarAssets.getTypeRegion(assets, game.config.type, "end")));
		
		balanceLabel.setText( NumberFormatter.formatGrouped(session.account.balance) );
		levelLabel.setText(String.valueOf(session.account.round));
		xpLabel.setText( "+"+game.seatAt(0).xp );
		// The gold gain: the pot when game.matchWinner is 0, the refunded stake on a draw (-1), else "+0".
		goldLabel.setText("+"+(game.matchWinner==0?game.pot: game.matchWinner==-1?game.config.initialStake: 0L) );
		
		// center each value and its icon within a 150px column
		float totalWidth = (150 - (goldLabel.label.getPrefWidth() + 4 + goldIcon.getWidth())) / 2 + bounds.x; 
		// Example with the rect width 96, text width 30 and icon width 20: totalWidth = (150 - 54)
		// / 2 + bounds.x = bounds.x + 48. The rect then starts at totalWidth - 66, so the
		// right-aligned text spans totalWidth to totalWidth + 30, and the icon starts 4 px later.
		goldLabel.setX(totalWidth -goldLabel.getWidth() + goldLabel.label.getPrefWidth());
		goldIcon.setX(totalWidth + goldLabel.label.getPrefWidth() + 4);
		
		// balanceLabel is left-aligned, so here the icon comes first and the text follows 4 px after
		// it.
		totalWidth = (150 - (balanceLabel.getPrefWidth() + 4 + balanceIcon.getWidth())) / 2 + bounds.x;
		balanceIcon.setX(totalWidth);
		balanceLabel.setX(totalWidth +balanceIcon.getWidth() +4);
		
		// The xp column is the second 150 px column, starting at bounds.x + 150, and it uses the
		// same right-aligned placement as gold.
		totalWidth = (150 - (xpLabel.label.getPrefWidth() + 4 + xpIcon.getWidth())) / 2 + (bounds.x+150) ;
		xpLabel.setX(totalWidth - xpLabel.getWidth()+xpLabel.label.getPrefWidth());
		xpIcon.setX(totalWidth + xpLabel.label.getPrefWidth() + 4);
		
		// Each value starts transparent at triple scale, then shrinks to normal size while fading
		// in over 0.5 s. Because its origin is on the right, the text's end stays fixed next to
		// its icon while it shrinks.
		ColorPalette.setActorAlpha(goldLabel, 0);
		goldLabel.setOrigin(Align.right | Align.center);
		goldLabel.setScale(3);
        goldLabel.addAction(delay(0.6f, parallel(
        scaleTo(1, 1, 0.5f),
        fadeIn(0.5f)
        )));
        
		ColorPalette.setActorAlpha(goldIcon, 0);
		goldIcon.setOrigin(Align.center);
		goldIcon.setScale(3);
        goldIcon.addAction(delay(0.6f, parallel(
        scaleTo(1, 1, 0.5f),
        fadeIn(0.5f)
        )));
        
		ColorPalette.setActorAlpha(xpLabel, 0);
		xpLabel.setOrigin(Align.right | Align.center);
		xpLabel.setScale(3);
		// A 1 s delay against gold's 0.6 s, so the xp pair lands after the gold pair.
		xpLabel.addAction(delay(1f, parallel(
		    scaleTo(1, 1, 0.5f),
		    fadeIn(0.5f)
		    )));
		        
		ColorPalette.setActorAlpha(xpIcon, 0);
		xpIcon.setOrigin(Align.center);
		xpIcon.setScale(3);
		xpIcon.addAction(delay(1f, parallel(
		scaleTo(1, 1, 0.5f),
		fadeIn(0.5f)
		)));
	}
	
	/**
	 * The win pulse and the draw bob use repeat(-1) and never end on their own. Clearing them here
	 * keeps a later show call from stacking a second loop on top.
	 */
	private void hideLabels()
	{
		this.setVisible(false);
		winLabel.clearActions();
		drawsLabel.clearActions();
		xpLabel.clearActions();
	}
	
	/**
	 * Uses drawsLabel with the DRAWS text in cream and, unlike showLoss, adds an endless vertical
	 * bob.
	 */
	public void showDraw(Game game)
	{
		drawsLabel.setText(bundle.get("DRAWS"));
		drawsLabel.label.setColor(ColorPalette.CREAM);
		
		showResult(game);
		
		winBanner.setVisible(false);
		winLabel.setVisible(false);
		congratsLabel.setVisible(false);
        drawsLabel.setVisible(true);
        
        this.setVisible(true);
        this.toFront();
        
        // Puts the label back at its start height before the loop is built, and moveTo keeps the x
        // read here. The label then moves up to 20 px and down to 15 px above the frame top, 1 s
        // each way.
        drawsLabel.setY(17+(bounds.y + bounds.height));
        drawsLabel.addAction(repeat(-1, sequence(
        moveTo(drawsLabel.getX(),  20+(bounds.y + bounds.height), 1),
        moveTo(drawsLabel.getX(),  15+(bounds.y + bounds.height), 1)
        )));        
	}
	
	public void setController(GameController value)
	{
		controller = value;
	}
	
	@Override
	public void onText(String value)
	{
	    // Without a controller there is no table or game to act on, so the press is dropped.
	    if(controller==null) return;
		switch(value)
		{
		case "play":
			// not enough gold for the table: go back to the main screen
			if( session.account.balance < controller.tableRules.minStake)
			{
				GameRoot root = controller.game.root;
				root.changeScene( new MainScreen(root, "play") );
			}
			else
			{
				// The panel is hidden and its loops are cleared before the next match starts.
				hideLabels();
				controller.startNewMatch();
			}
			break;
		case "quit":
			{
			GameRoot root = controller.game.root;
			root.changeScene( new MainScreen(root, "play") );
			}
			break;
		}
	}
	
	/**
	 * Same layout as showDraw, but with the YOULOST text in silver and no animation added.
	 */
	public void showLoss(Game game)
	{
        drawsLabel.setText(bundle.get("YOULOST"));
        drawsLabel.label.setColor(ColorPalette.SILVER);
        
        showResult(game);
        
		winBanner.setVisible(false);
		winLabel.setVisible(false);
		congratsLabel.setVisible(false);
        drawsLabel.setVisible(true);
        
        this.setVisible(true);
        this.toFront();
	}
	
	public void showWin(Game game)
	{ 
		// The text and colour are set again on each call, before showResult and the visibility
		// changes.
		winLabel.setText( bundle.get("YOUWON") );
		winLabel.label.setColor(ColorPalette.GOLD);
		
		showResult(game);
		
		// Banner, winLabel and congratsLabel are shown, and drawsLabel is hidden.
		winBanner.setVisible(true);
        winLabel.setVisible(true);
        congratsLabel.setVisible(true);
        drawsLabel.setVisible(false);
        
        this.setVisible(true);
        this.toFront();
        
        // Pulses between 1.2 and 1 scale, 1 s each way, around the centre origin set in the
        // constructor, until hideLabels clears it.
        winLabel.addAction(repeat(-1, sequence(
        scaleTo(1.2f, 1.2f, 1),
        scaleTo(1, 1, 1)
        )));
	}

	/**
	 * create must run first, because setSize and addTo dereference panel, and build returns null
	 * before it.
	 */
	public static final class Builder
	{
		ResultPanel panel;
		
		public Builder setSize(float w, float h)
		{
			// Resizes the panel's own group to w by h at the origin; children keep the world
			// coordinates computed in the constructor.
			panel.setBounds(0, 0, w, h);
			return this;
		}
		
		public Builder addTo(GameScreen screen)
		{
			screen.addToStage( panel );
			return this;
		}
	    
	    public ResultPanel build()
	    {
	    	return panel;
	    }
	    
	    public Builder create(GameScreen screen)
	    {
	    	panel = new ResultPanel(screen);
	    	return this;
	    }    
	} 
	
}
