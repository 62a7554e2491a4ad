/*
 * Runs one table of a two- or four-seat card game on a scene2d stage, with the Game model in table
 * as the state that every method reads and writes. The constructor builds the overlays, layers,
 * board, turn, table, score and result actors, then fills the seats from the session account and
 * from generated opponents. startNewMatch or startNextHand resets the deck and seats and deals ten
 * cards per seat; startPlaying then turns the first deck card face up and opens input. advanceTurn
 * passes the turn or ends the hand as a draw, and showdown scores a knock or gin. Both paths end
 * in onTurnEnd, which totals scores, pays the pot and awards experience.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.ixsario.kingads.AdHolder;
import com.ixsario.kingads.AdManager;
import com.milator.game.AvatarAssets;
import com.milator.game.GameScreen;
import com.milator.game.Bounds;
import com.milator.game.Levels;
import com.milator.game.PlayerGenerator;
import com.milator.rkdhvgyf.logic.CardRules;
import com.milator.rkdhvgyf.logic.Evaluation;
import com.milator.rkdhvgyf.logic.HandEvaluator;
import com.milator.rkdhvgyf.logic.MoveType;
import com.cymetec.game.model.Bet;
import com.cymetec.game.model.Card;
import com.cymetec.game.model.CardPile;
import com.cymetec.game.model.Deck;
import com.cymetec.game.model.Game;
import com.cymetec.game.model.Mode;
import com.cymetec.game.model.Seat;
import com.cymetec.game.model.Table;
import com.cymetec.game.play.PlayScreen;
import com.milator.game.play.actor.CardActor;
import com.milator.game.play.actor.MessageBanner;
import com.milator.game.play.actor.PlayerSeat;
import com.milator.game.play.actor.ResultDialog;
import com.milator.game.play.actor.ResultPanel;
import com.milator.game.play.actor.ScoreBoard;
import com.game.play.listener.FinishListener;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.builder.GroupBuilder;
import com.milator.game.support.gdx.builder.ImageBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Disposable so dispose can release the turn controller, and AdHolder so onTurnEnd can
 * attach it to AdManager before an interstitial is shown.
 */
public final class GameController implements Disposable, AdHolder {
   /**
    * Set through setListener; onTurnEnd calls onFinished only when a whole match ends, and skips
    * the call while this is null.
    */
   private FinishListener listener;
    public BoardController boardView;
    public PlayScreen game;
    public Game table;

    /**
     * False from the start of each match or hand until startPlaying sets it; while false,
     * updateChoiceButtons shows neither the gin nor the knock button.
     */
    boolean inputEnabled;
    public Bet tableRules;
    public Bounds gameSettings;
    public Image lightOverlay;
    public Group cardLayer;
    public Group inputLayer;
    public Image spadesIcon;
    public MessageBanner messageBanner;
    public TurnController turnController;
    public TableController tableController;
    public ScoreBoard scoreBoard;
    public ResultDialog resultDialog;
    public ResultPanel resultPanel;
    
    // ====================================================
    //:: GAME FLOW
    // ====================================================
    public GameController(GameScreen screen, Bounds defaultBounds, Bet exchange) {
		// The cast throws ClassCastException for any GameScreen that is not a PlayScreen, before
		// any actor is built.
		this.game = (PlayScreen) screen;

		this.gameSettings = defaultBounds;
		this.tableRules = exchange;
		// The model starts with no seats; setupHands adds them at the end of the constructor.
		this.table = new Game(exchange);

		// Hidden full-world overlay; showdown and the draw branch of advanceTurn show it, and both
		// start methods hide it again.
		this.lightOverlay = new ImageBuilder().setAdder(game).hide()
				.setBounds(0.0f, 0.0f, game.worldWidth, game.worldHeight)
				.fromDrawable(game.assets.skin.getDrawable("transparent_light"));

		// A 20x20 icon flush with the right edge and 34 units below the top; it stays hidden until
		// startPlaying finds a spades up card in a QUAD game.
		this.spadesIcon = new ImageBuilder().setAdder(game).hide()
				.setBounds(game.worldWidth - 20.0f, game.worldHeight - 54.0f, 20.0f, 20.0f)
				.fromRegion(new TextureRegion(game.assets.getTexture("xgin2.png")));
		// childrenOnly lets card actors inside the group take touches while the empty area of the
		// group itself ignores them.
		this.cardLayer = new GroupBuilder().setAdder(game)
				.setBounds(0.0f, 0.0f, game.worldWidth, game.worldHeight).setTouchable(Touchable.childrenOnly)
				.build();
		// Not attached here: setInputLayerVisible adds it to the stage, where, being added last,
		// it sits on top and takes touches meant for the board underneath.
		this.inputLayer = new GroupBuilder().setBounds(0.0f, 0.0f, game.worldWidth, game.worldHeight)
				.setTouchable(Touchable.enabled).build();

		// The board controller gets cardLayer as the group it draws into and this controller as
		// its back reference, which showdown later reaches through view.controller.
		this.boardView = new BoardController(game, cardLayer, this);
		this.turnController = new TurnController(game, this);
		this.tableController = new TableController(game, this);
		this.scoreBoard = new ScoreBoard(game);

		this.messageBanner = new MessageBanner.Builder().stage(game).target(game).position(game.worldHeight - 20.0f)
				.build();

		this.resultDialog = new ResultDialog.Builder().stage(game).target(game)
				.size(game.worldWidth, game.worldHeight).build();
		this.resultDialog.setController(this);
		this.resultPanel = new ResultPanel.Builder().create(game).addTo(game)
				.setSize(game.worldWidth, game.worldHeight).build();
		this.resultPanel.setController(this);

		// This must run after tableController is built, because it fills the seat actors.
		setupHands();
	}
	
	/**
	 * Seat 0 is always the local account: name, index, balance and round are copied into score,
	 * total and level. Opponents follow from gameSettings.max: 2 gives one, 4 gives three, any
	 * other value gives none.
	 */
	private void setupHands() {
		Table you = new Table();
		you.status = Table.Status.DEALING;
		you.name = game.session.account.name;
		you.score = game.session.account.index;
		you.total = game.session.account.balance;
		you.level = game.session.account.round;
		
		Seat ownerSeat = new Seat();
		ownerSeat.slot = 0;
		ownerSeat.stats = you;
		table.seats.add(ownerSeat);
		
		int opponentCount = 0;
		if (gameSettings.max == 2) {
			opponentCount = 1;
		} else if (gameSettings.max == 4) {
			opponentCount = 3;
		}
		// Opponents are generated at the stake's level and take slots 1, 2, 3 in list order, so
		// each slot equals the seat's index in table.seats.
		List<Table> players = PlayerGenerator.createPlayers(opponentCount, tableRules.level);
		for (int i = 0; i < opponentCount; i++) {
			Table player = players.get(i);
			Seat opponentSeat = new Seat();
			opponentSeat.slot = i + 1;
			opponentSeat.stats = player;
			table.seats.add(opponentSeat);
		}
		
		// show avatar, name and chips of every seat
		TableController panel = tableController;
		List<Seat> seats = table.seats;
		// This loop indexes both the seat list and the seat actors up to roomConfig.max, so it
		// assumes the table already holds that many seats.
		for (int i = 0; i < panel.roomConfig.max; i++) {
			Seat seat = seats.get(i);
			PlayerSeat seatActor = panel.seats[i];
			seatActor.stopCountdown();
			seatActor.hideBubble();
			// Each seat actor is cleared of countdown and bubble before its avatar, name and
			// abbreviated gold are set from the seat's stats.
			seatActor.setAvatar(AvatarAssets.getAvatarDrawable(panel.game.assets, seat.stats));
			seatActor.setName(seat.stats.name);
			seatActor.setGold(NumberFormatter.formatAbbreviated(Long.valueOf(seat.stats.total)));
		}
	}
    
    /**
     * Deals ten cards to each seat in table.seats order, so seat 0 takes the first ten off the
     * deck; a null draw adds nothing to that hand.
     */
    private void dealInitialCards() {
    	for (Seat playerSeat : table.seats) {
    		CardPile topHand = playerSeat.hand;
    		for (int i=0; i<10; i++) {
    			Card topCard = table.deck.draw();
    			if (topCard != null) {
    				topCard.state = Card.CardState.IN_HAND;
    				topCard.index = i;
    				topHand.cards.add(i, topCard);
    			}
    		}
    	}

    	// The board's hand is pointed at seat 0's pile before the delayed spawn actions run; the
    	// deck position is where every animated card starts.
    	BoardController deal = boardView;
    	CardPile hand = table.seatAt(0).hand;
    	float deckX = BoardController.deckBounds.x;
    	float deckY = BoardController.deckBounds.y;
        deal.hand = hand;
        List<Card> cards = hand.toList();
        final int count = cards.size();
        // Only seat 0's cards are animated, one every 0.1 s. With ten cards the last one, which
        // uses SpawnAndLayoutAction, starts at 1.0 s.
        for (int i = 0; i < count; i++) {
            Card payload = cards.get(i);
            if (payload != null) {
                if (i == count - 1) {
                    deal.container.addAction(Actions.delay((i + 1) * 0.10f,
                            new SpawnAndLayoutAction(deal, payload, i, deckX, deckY)));
                } else {
                    deal.container.addAction(Actions.delay((i + 1) * 0.10f,
                            new SpawnAction(deal, payload, i, deckX, deckY)));
                }
            }
        }
    }
    
    /**
     * Both buttons are hidden first, so a button left from an earlier check never stays up. At
     * most one is shown, only while input is on and seat 0 holds 11 cards, one more than were
     * dealt; the return value is true only when a button was made visible.
     */
    public boolean updateChoiceButtons() {
        boardView.ginButton.setVisible(false);
        boardView.knockButton.setVisible(false); // shown again only if the hand allows gin or knock
        final CardPile hand = table.seatAt(0).hand;
        if (inputEnabled) {
            if (hand.size() == 11) {
                final Evaluation evaluation = CardRules.evaluate(table, 0);
                final int move = evaluation.move;
				if (move == MoveType.GIN) {
					boardView.ginButton.setVisible(true);
					return true;
				} else if (move == MoveType.KNOCK) {
					boardView.knockButton.setVisible(true);
					return true;
				}
            }
        }
        
        return false;
    }
    
    /**
     * selected is the seat that went out; the other seat is 1 when selected is 0, else 0. A CPU
     * hand is always arranged, while seat 0's hand is rearranged only when arranging a copy gives
     * strictly less deadwood, so the player's own order is kept when it scores as well.
     */
    public boolean showdown(final int selected) {
    	final BoardController view = boardView;
        lightOverlay.setVisible(true);
        setInputLayerVisible(true);
        final CardPile hand = table.seatAt(selected).hand;
        if (selected != 0) {
            CardRules.arrange(hand);
        }
        if (selected == 0) {
            final CardPile sample = new CardPile(hand);
            CardRules.arrange(sample);
            if (CardRules.deadwood(sample) < CardRules.deadwood(hand)) {
                CardRules.arrange(hand);
            }
        }
        final Evaluation currentEvaluation = CardRules.evaluate(table, selected);
        
        final int other = (selected == 0) ? 1 : 0;
        final CardPile otherHand = table.seatAt(other).hand;
        if (other == 0) {
            // When seat 0 is the other seat and is still dragging a card, that card is put back
            // into its hand first, so the evaluation counts it.
            if (view.dragged != null) {
                otherHand.add(((CardActor) view.dragged).card);
            }
            final CardPile sample2 = new CardPile(otherHand);
            CardRules.arrange(sample2);
            if (CardRules.deadwood(sample2) < CardRules.deadwood(otherHand)) {
                CardRules.arrange(otherHand);
            }
        } else {
            CardRules.arrange(otherHand);
        }
        final Evaluation evaluation = CardRules.evaluate(table, other);
        
        // the other player lays off loose cards on the melds
        final Evaluation meld = new Evaluation(currentEvaluation);
        final Evaluation defense = new Evaluation(evaluation);
        // Lay-offs run only against a knock, never against gin, and they change only the meld and
        // defense copies. Cards that stay in defense.deadwood are what the other seat's deadwood is
        // counted from.
        if (meld.move != MoveType.GIN && !defense.deadwood.isEmpty()) {
        	// Rule #1: extend a run at its front
        	Collections.sort(defense.deadwood, HandEvaluator.DESCENDING);
        	// Each loose card is tried at index 0 of every run in turn; it is taken out of
        	// deadwood at the first run that still passes isRun, otherwise the trial insert is
        	// undone.
        	Iterator<Card> looseCardIterator =  defense.deadwood.iterator();
        	while(looseCardIterator.hasNext()) {
        		Card loose = looseCardIterator.next();
        		for (List<Card> group : meld.melds) {
        			if (HandEvaluator.isRun(group)) {
        				group.add(0, loose);
        				if (HandEvaluator.isRun(group)) {
        					// Removing through the iterator avoids ConcurrentModificationException
        					// while deadwood is being walked, and break stops trying further melds
        					// for a card already placed.
        					looseCardIterator.remove();
        		            break;
        				}
        				// Undoing the trial keeps the meld exactly as it was, so a failed fit
        				// never changes a later test.
        				group.remove(0);
        			}
        		}
        	}
        	
        	// Rule #2: extend a run at its back
        	Collections.sort(defense.deadwood, HandEvaluator.ASCENDING);
            looseCardIterator = defense.deadwood.iterator();
        	while(looseCardIterator.hasNext()) {
        		Card loose = looseCardIterator.next();
        		for (List<Card> group : meld.melds) {
        			if (HandEvaluator.isRun(group)) {
        				group.add(loose);
        				if (HandEvaluator.isRun(group)) {
        					looseCardIterator.remove();
        		            break;
        				}
        				group.remove(group.size() - 1);
        			}
        		}
        	}
        	
        	// Rule #3: add to a set of fewer than four cards
            looseCardIterator = defense.deadwood.iterator();
        	while(looseCardIterator.hasNext()) {
        		Card loose = looseCardIterator.next();
        		for (List<Card> group : meld.melds) {
        			int maxCardsInSet = 4;
        			// Only sets of fewer than four cards are tried, so a set can grow to at most
        			// four cards here.
        			if (group.size() <  maxCardsInSet && HandEvaluator.isSet(group)) {
        				group.add(loose);
        				if (HandEvaluator.isSet(group)) {
        					looseCardIterator.remove();
        		            break;
        				}
        				group.remove(group.size() - 1);
        			}
        		}
        	}
        }
       
        // calculate scores based on variant
        int currentDeadwood = HandEvaluator.deadwood(meld.deadwood);
        int otherDeadwood = HandEvaluator.deadwood(defense.deadwood);
        if (table.config.type == Bet.BetType.QUAD) {
			boolean spadesUp = table.upCardSuit.equalsIgnoreCase("spades");
			otherDeadwood *= spadesUp ? 2 : 1;
			currentDeadwood *= spadesUp ? 2 : 1;
        }
        int rawDiff = otherDeadwood - currentDeadwood;
        int scoringSeat = other;
        int bonus;
        boolean gin = false;
        final boolean undercut;
        // An undercut happens when the other seat's deadwood is not above the knocker's and the
        // move was not gin. Example: knocker 5, other 3 gives rawDiff -2, so the other seat scores
        // 25 + 2 = 27. Knocker 4, other 12 gives 8 to the knocker; gin against 15 gives 25 + 15 =
        // 40.
        if (rawDiff <= 0 && meld.move != MoveType.GIN) {
            // undercut: the other player scores the difference plus the bonus
            undercut = true;
            bonus = 25;
            table.seatAt(other).handScores.add(bonus + Math.abs(rawDiff));
            table.seatAt(selected).handScores.add(0);
        } else {
            bonus = 0;
            if (meld.move == MoveType.GIN) {
                bonus = 25;
                gin = true;
            }
            table.seatAt(selected).handScores.add(bonus + Math.abs(rawDiff));
            table.seatAt(other).handScores.add(0);
            undercut = false;
            scoringSeat = selected;
        }
        // handWinner keeps the seat that scored this hand. When the match goes on, onTurnEnd copies
        // it into winner, and startNextHand uses that to pick who starts.
        table.handWinner = scoringSeat;
        // seat0Deadwood is always seat 0's deadwood and seat1Deadwood is seat 1's, whichever seat
        // knocked, because the score board places them at the bottom and top piles.
        final int seat0Deadwood = (selected == 0) ? currentDeadwood : otherDeadwood;
        final int seat1Deadwood = (selected == 1) ? currentDeadwood : otherDeadwood;
        final int diff = Math.abs(rawDiff);
   	    final boolean ginShown = gin;
   	    final int bonusShown = bonus;
		final int total = diff + bonus;
        // Score labels go to seat 0's pile at y 110 and seat 1's pile 130 below the top; the
        // marker sits 66 left of center, 10 above the bottom or 10 below the top, by scoring seat.
        final Vector2 finalPos = new Vector2(view.piles.get(0).getCenterX(), 110.0f);
        final Vector2 finalPosSafe = new Vector2(view.piles.get(1).getCenterX(), game.worldHeight - 130.0f);
        float markerX = (game.worldWidth / 2.0f) - 66f;
        float markerY = (scoringSeat == 0) ? 10f : game.worldHeight - 10f;
        final Vector2 markerPos = new Vector2(markerX, markerY);
        // Runs after the hands are laid out; it waits the time the score board reports plus 0.5 s
        // before onTurnEnd totals the match.
        final Runnable showScores = new Runnable() {
            @Override
            public final void run() {
                final float waitTime = scoreBoard.showScores(seat0Deadwood, seat1Deadwood, diff, bonusShown, total, finalPos, finalPosSafe, markerPos, undercut, ginShown);
                runAfterDelay(waitTime + 0.5f, GameController.this.onTurnEnd);
            }
        };
        view.useDefaultLayout();
        view.controller.tableController.shrinkSeats();
        float dealDelay;
        if (selected == 0) {
        	// The inner revealHand shows the knocker's hand starting from 0.3 and its result is
        	// the start for the other hand; the chained value is scaled by 0.1 below to get the
        	// RedealTask delay.
        	dealDelay = view.revealHand(1, evaluation, selected, view.revealHand(0, currentEvaluation, selected, 0.3f));
        } else {
        	dealDelay = view.revealHand(0, evaluation, selected, view.revealHand(1, currentEvaluation, selected, 0.3f));
        }
        view.container.addAction(Actions.delay(dealDelay * 0.1f,
                Actions.run(new RedealTask(view, selected, meld, defense, showScores))));
        // Always returns true once the reveal is scheduled.
        return true;
    }
    
    public void advanceTurn() {
    	boolean tie = false;
    	final BoardController view = boardView;
    	// A pending value of 2 is cleared to -1 before the turn moves on.
    	if (table.pending == 2) {
    	    table.pending = -1;
    	}
    	
    	// toggle current seat state
		setSeatState(table.phase, false);

		// see if turn leads to a DRAW event
		int minCards = 2;
        // With two or fewer cards left the hand is a draw: every seat records 0, both match and
        // hand winners become -1, and the phase stays where it is. Both evaluations are taken
        // before the reveal, seat 1 shown first from 0.0, then seat 0, and showTie runs after the
        // scaled delay.
        if (table.deck.size() <= minCards) {
            tie = true;
            table.matchWinner = -1;
            table.handWinner = -1;
            for (Seat seat : table.seats) {
            	seat.handScores.add(0); // nobody scores in a draw
			}
            
            lightOverlay.setVisible(true);
            setInputLayerVisible(true);
            float iconOffsetY = 16.0f;
            final float iconOffsetX = 50f;
            final Vector2 tiePosition = new Vector2(iconOffsetX + view.deckButton.getX(), iconOffsetY + view.deckButton.getY());
            final Evaluation otherEvaluation = CardRules.evaluate(table, 1);
            final Evaluation playerEvaluation = CardRules.evaluate(table, 0);
            final Runnable showTie = new Runnable() {
                @Override
                public final void run() {
                    scoreBoard.showTie(tiePosition);
                    // The tie display is given a fixed 5.8 s before onTurnEnd totals scores.
                    runAfterDelay(5.8f, GameController.this.onTurnEnd);
                }
            };
            view.useDefaultLayout();
            view.controller.tableController.shrinkSeats();
            float dealDelay = view.revealHand(0, playerEvaluation, 1, view.revealHand(1, otherEvaluation, 1, 0.0f));
            final float delay = (dealDelay) * 0.10f;
            view.runAfterDelay(delay, showTie);
        }
        
        // The phase wraps to 0 after the last seat: with max 4, seat 3 passes to 0; with max 2,
        // seat 1 passes to 0.
        if (!tie) {
            // switch to next turn
            table.phase = (table.phase == gameSettings.max - 1) ? 0 : table.phase + 1;
        }
        
        // start next seat
        if (!tie) {
			setSeatState(table.phase, true);
			// Seat 0 waits for taps, so only CPU seats are handed to turnController for
			// scheduling.
			if (table.phase == 0) {
				if (game.menuDialog.isOpened()) {
				}
			} else {
				refreshPlayerControls();
			}
        }
    }
    
    /**
     * Resets every per-match counter, charges each seat its stake, builds a new deck, resets all
     * seats and deals; the target is 100 points and the knock limit 10 until startPlaying sets the
     * limit for the bet type.
     */
    public void startNewMatch() {
        table.matchCount += 1;
		table.handCount = 1;
        table.startingSeat = 0;
        table.phase = 0;
        table.matchWinner = -1;
		table.pending = 0;
        // For example, 2 seats with a stake of 50 give a pot of 100, paid out in onTurnEnd.
        table.pot = gameSettings.max * tableRules.initialStake;
        table.targetScore = 100;
        table.knockLimit = 10;
        
        // pay the stake, the balance never drops below 10
        game.session.account.balance -= tableRules.initialStake;
        if (game.session.account.balance < 10) {}
        // Example: balance 30 and stake 50 leave -20, which is raised to 10.
        long gold = game.session.account.balance;
        game.session.account.balance = gold < 10 ? 10 : gold;
		// Seat stats are charged separately from the account, so seat 0's shown total drops by the
		// stake as well.
		for (Seat seats : table.seats) {
			seats.stats.total -= tableRules.initialStake;
		}
        
        boardView.disposeAllCards();
        inputEnabled = false;
        
        table.deck = Deck.create();
		for (Seat seat : table.seats) {
			seat.reset();
		}
		tableController.updatePlayers(table.seats);
		updateRemainingCards();
        resultDialog.populateFinal(table);
        // Counted at the start of every match, before its result is known.
        game.session.account.losses++;

        // show welcome cloud chat bubble
        if (table.matchCount == 1) {
            tableController.sayGreeting();
        } else {
            // winner still holds the previous hand or match result here; seat 0 winning it draws
            // praise, and it is reset to -1 just after.
            final int result = table.winner;
            if (result == 0) {
                tableController.sayPraise();
            }
        }
        table.winner = -1;

        // deal hand, wait to receive action
        setInputLayerVisible(true);
        dealInitialCards();
        boardView.useNarrowLayout();
        tableController.restoreSeats();
        lightOverlay.setVisible(false);
        spadesIcon.setVisible(false);
    }

    /**
     * Starts the next hand in the same match: unlike startNewMatch it charges no stake, keeps the
     * pot and matchCount, and calls resetRound on each seat instead of reset.
     */
    public void startNextHand() {
    	// The hand winner's opponent starts: winner 0 gives seat 1 the first turn, and any other
    	// value, including -1 after a draw, gives seat 0.
    	table.startingSeat = (table.winner == 0) ? 1 : 0;
        // handCount counts hands in the match and feeds the experience formula in onTurnEnd.
        table.handCount += 1;
        table.phase = table.startingSeat;
		table.pending = 0;
        table.matchWinner = -1;

        boardView.disposeAllCards();
        inputEnabled = false;
        
        table.deck = Deck.create();
		for (Seat seats : table.seats) {
			seats.resetRound();
		}
		tableController.updatePlayers(table.seats);
		updateRemainingCards();
        tableController.sayWish();

        // deal hand, wait to receive action
        setInputLayerVisible(true);
        dealInitialCards();
        boardView.useNarrowLayout();
        tableController.restoreSeats();
        lightOverlay.setVisible(false);
        spadesIcon.setVisible(false);
    }

	public void startPlaying() {
		// The first card off the deck becomes the face-up discard. In QUAD its rank sets knockLimit,
		// its suit sets upCardSuit, and spades also shows spadesIcon.
		Card card = table.deck.draw();
		if (table.config.type == Bet.BetType.SINGLE) {
			table.knockLimit = 10;
		} else if (table.config.type == Bet.BetType.PAIR) {
			table.knockLimit = 0;
		} else if (table.config.type == Bet.BetType.QUAD) {
			// In QUAD the knock limit equals the up card's rank, so a rank of 7 gives a knockLimit
			// of 7.
			table.knockLimit = card.rank();
            table.upCardSuit = card.suit;
            if (table.upCardSuit.equalsIgnoreCase("spades")) {
            	spadesIcon.setVisible(true);
            }
        }
        // The info panel receives the target score, the knock limit and whether the up card is a
        // spade.
        game.knockInfoPanel.setValues(table.targetScore, table.knockLimit, table.upCardSuit.equalsIgnoreCase("spades"));
        boardView.ginButton.setVisible(false);
        boardView.knockButton.setVisible(false);
        boardView.passButton.setVisible(false);
        // The up card goes to the ground pile; the deck count refreshed below is one lower because
        // of this draw.
        boardView.addToGround(new CardActor.CardActorBuilder().setStage(boardView.game)
				.setParent(boardView.container).setCard(card).setBounds(BoardController.groundBounds.x,
						BoardController.groundBounds.y, CardActor.SIZE.width, CardActor.SIZE.height)
				.build());
		// start game apply new rules to hand
		setSeatState(table.phase, true);
		
		// finally refresh card counts
        updateRemainingCards();
        // A CPU seat holding the first turn is scheduled straight away; seat 0 waits for input.
        if (table.phase != 0) {
            refreshPlayerControls();
        }
        
        // enable input
        setInputLayerVisible(false);
        // Input is enabled last, after all controls and the seat state are set.
        inputEnabled = true;
	}
	
	// ====================================================
    //:: PRIVATE HELPERS
    // ====================================================

	private void setSeatState(final int phase, final boolean state) {
		// Mode DOUBLE marks the active seat and SINGLE an idle one. Seat 0 uses start and pause on
		// its countdown and also toggles the draw controls; CPU seats use resume and stop.
		if (phase == 0) {
        	if (state) {
        		// resume USERS turn
				tableController.seats[0].startCountdown();
				table.seatAt(0).mode = Mode.DOUBLE;
        		boardView.updateDrawControls(state);
        	} else {
        		// pause USERS turn
        		tableController.seats[0].pauseCountdown();
        		table.seatAt(0).mode = Mode.SINGLE;
        		boardView.updateDrawControls(state);
        	}
		} else {
			if (state) {
				// resume CPUs turn
				tableController.seats[phase].resumeCountdown();
				table.seatAt(phase).mode = Mode.DOUBLE;
			} else {
				// pause CPUs turn
				tableController.seats[phase].stopCountdown();
				table.seatAt(phase).mode = Mode.SINGLE;
			}
		}
	}
    
    /**
     * Adding goes through addToStage each time it is called; removing does nothing when the layer
     * has no parent, so a repeated hide has no effect.
     */
    private void setInputLayerVisible(final boolean visible) {
        if (visible) {
            game.addToStage(inputLayer);
        } else {
	        if (inputLayer.getParent() != null) {
	            inputLayer.getParent().removeActor(inputLayer);
	        }
        }
    }

	private void updateScores() {
		// Match scores are rebuilt from all recorded hand scores. The balance is credited with what
		// seat 0's matchScore gained since the last call, so each hand's points are credited once.
		int before = table.seatAt(0).matchScore;
		// Example: seat 0 had 20 and now holds hand scores 20 and 15; matchScore becomes 35 and 15
		// is credited. A second call straight after credits 0, because before already equals the
		// total.
		for (Seat seat : table.seats) {
			seat.matchScore = 0;
			for (Integer weight : seat.handScores) {
				seat.matchScore += weight;
			}
		}

		// credit the local player's points
		int gained = table.seatAt(0).matchScore - before;
		game.session.account.addBalance(gained);
	}
    
    private void refreshPlayerControls() {
    	// Hands the current phase to turnController, which schedules the CPU turn.
    	turnController.scheduleTurn(table.phase);
    }
    
    // ====================================================
    //:: PUBLIC HELPERS
    // ====================================================
    
    public void runAfterDelay(float delay, Runnable runnable) {
        // The delay is counted in stage act time, so it advances only while the stage keeps
        // acting.
        game.getStage().addAction(Actions.delay(delay, Actions.run(runnable)));
    }
    
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispose() {
    	// Only the turn controller is released here.
    	turnController.dispose();
    }

	public void updateRemainingCards() {
		boardView.deckButton.setCount(table.deck.size());
	}
	
	/**
	 * Mode TRIPLE makes a further tap from onPlayerTap show the moveCard banner instead of passing
	 * again.
	 */
	public void confirmPass() {
		boardView.updateDrawControls(false);
		table.seatAt(0).mode = Mode.TRIPLE;
		boardView.passButton.setVisible(false);
	}
	
	// ====================================================
    //:: EVENTS
    // ====================================================
	
	final Runnable onTurnEnd = new Runnable() {
        @Override
        public final void run() {
        	updateScores();
			tableController.updatePlayers(table.seats);
        	
			// Only seats 0 and 1 are compared with the target, even at a four-seat table.
			int playerA = table.seatAt(0).matchScore;
			int playerB = table.seatAt(1).matchScore;
			int targetScore = table.targetScore;
            // The match goes on only while both seat 0 and seat 1 are below the target
            // (table.targetScore, 100 from startNewMatch). A target of 0 or less ends the match
            // after one hand.
            if (targetScore > 0 && playerA < targetScore && playerB < targetScore) {
            	// nobody reached the target score: the match goes on
            	AdManager.attachHolder(GameController.this);
				// Recomputed after the top of run; since matchScore is already current, no balance
				// is credited again.
				updateScores();
				AdManager.showInterstitialAd();
    			resultDialog.populate(table);
            	// startNextHand reads winner to choose who starts; after a draw it is -1, so seat
            	// 0 starts.
            	table.winner = table.handWinner;
            	resultDialog.showEndPrompt();
            	game.sounds.playTilesFinish();
    		} else {
    			// the match is over
            	updateScores();
    			resultDialog.populate(table);
    			
    			// highest score wins, a shared top score is a draw
    			int maximumIndex = 0;

				// Strict greater-than keeps the lowest index among equal top scores; the next loop
				// then turns any shared top score into -1, so 104 against 104 is a draw.
				for(int i = 0; i < gameSettings.max; i++) {
					if(table.seatAt(i).matchScore > table.seatAt(maximumIndex).matchScore) {
						maximumIndex = i;
					}
				}

				final int maximumScore = table.seatAt(maximumIndex).matchScore;

				for(int i = 0; i < gameSettings.max; i++) {
					int currentLoopScore = table.seatAt(i).matchScore;
					if(i != maximumIndex && currentLoopScore == maximumScore) {
						maximumIndex = -1;
						break;
					}
				}
				table.matchWinner = maximumIndex;
				table.winner = table.matchWinner;

				// pay out the pot
				if (table.matchWinner == -1) {
					// A draw refunds the stake to every seat's total and to the account once;
					// otherwise the winner's total gets the whole pot and the account is credited
					// only when seat 0 won.
					for (Seat seat : table.seats) {
						seat.stats.total += tableRules.initialStake;
					}
					game.session.account.addBalance(tableRules.initialStake);
				} else {
					table.seatAt(table.matchWinner).stats.total += table.pot;
					if (table.matchWinner == 0) {
						game.session.account.addBalance(table.pot);
					}
				}
    			
    			// compute final experience levels
    			int result = table.matchWinner;
    			int drawXp = 6;
    			int winXp = 18;
    			int lossXp = 4;
    			
				// baseXp grows with the number of hands in the match. For example, handCount 4
				// gives ceil(4 / 2) = 2, so the winner gets 2 + 18 = 20, each loser gets 2 + 4 =
				// 6, and a draw gives every seat 2 + 6 = 8.
				int baseXp = MathUtils.ceil(table.handCount / 2f);
    			boolean up = false;
				int bonusXp;
    			// Experience accumulates in account.wins; only seat 0's share is added there,
    			// while seat.xp is set for every seat.
    			if (result == -1) {
    				baseXp += drawXp;
					for (Seat seat : table.seats) {
						seat.xp = (baseXp);
					}
    				game.session.account.wins += (baseXp);
				} else {
					bonusXp = winXp;
					table.seatAt(result).xp = (baseXp + bonusXp);
    				if (result == 0) {
    					game.session.account.wins += (baseXp + bonusXp);
    				}
					bonusXp = lossXp;
    				for(int id = 0; id < gameSettings.max; id++) {
    					if(id != result) {
							table.seatAt(id).xp = (baseXp + bonusXp);
    						if (id == 0) {
    							game.session.account.wins += (baseXp + bonusXp);
    						}
    					}
    				}
    			}
    			
    			// At most one level is gained per match and the surplus carries over: 62 against a
    			// need of 50 gives one more round and leaves 12.
    			int needed = Levels.xpForLevel(game.session.account.round);
    			if ((game.session.account.wins >= needed)) {
    				game.session.account.round++;
    				game.session.account.wins -= needed;
    				up = true;
    			}
    			if (up) {
    				table.seatAt(0).stats.level = game.session.account.round;
    			}
    			
    			// The streak is only increased here, on a seat 0 win.
    			if (result == 0) {
    				game.session.account.streak += 1;
    			}
    			
    			resultDialog.hide();
    			// The result panel is chosen by matchWinner, and the listener is told before the
    			// finish sounds play.
    			if (table.matchWinner == -1) {
		            resultPanel.showDraw(table);
		        } else if (table.matchWinner == 0) {
		        	resultPanel.showWin(table);
		        } else {
		        	resultPanel.showLoss(table);
		        }
	    		if (listener != null) {
                    listener.onFinished();
                }
    			// show result window
    	    	game.sounds.playFinishGame();
    			if (table.matchWinner == 0) {
					game.sounds.playApplause();
    			}
    		}
        }
    };
    
    /**
     * Taps outside seat 0's turn only show a banner. On seat 0's turn a pending value is cleared
     * to -1, a DOUBLE seat passes through confirmPass and becomes TRIPLE, a TRIPLE seat is told to
     * move a card, and any other mode does nothing more.
     */
    public void onPlayerTap() {
		if (table.phase != 0) {
			messageBanner.show("notYourTurn");
			return;
		}
		if (table.pending != -1) table.pending = -1;
		if (table.seatAt(0).mode == Mode.DOUBLE) {
			confirmPass();
		} else {
			if (table.seatAt(0).mode == Mode.TRIPLE) {
        		messageBanner.show("moveCard");
        		return;
        	}
		}
	}
}
