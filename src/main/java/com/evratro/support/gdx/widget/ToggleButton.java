/*
 * Turns an image into a button that calls a TextCallback with its value string, in a mode chosen
 * from the on, toggleable and offImage fields. With offImage and not toggleable, the button swaps
 * to offImage while pressed and reports at once. Otherwise a press calls setAlpha(0.9f) and scales
 * the shown image, and a click reports, flipping on first when toggleable, optionally after a
 * scale animation. A button that is neither on nor toggleable ignores touches. Input arrives
 * through hitArea, an invisible actor that setOnImage creates and setListener attaches with its
 * ClickListener, so setOnImage must run before setListener.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;
import com.evratro.support.gdx.util.TextCallback;

/**
 * Stateful button, displays on/off based on a flag
 */
public class ToggleButton extends SceneGroup {
    /**
     * Fluent builder. create(Scene) must come first, because every other step writes to the widget
     * it creates. Bounds are copied into child images when they are added, so setRect must come
     * before setImage and setOffImage.
     */
    static final public class ToggleButtonBuilder {
        ToggleButton widget;

        public final ToggleButtonBuilder create( Scene scene ) {
            widget = new ToggleButton( scene ); return this;
        }

        public final ToggleButtonBuilder setRect( float x, float y, float w, float h ) {
            widget.setBounds( x, y, w, h ); return this;
        }

        /**
         * setOnImage forces on to true, so setOn(false) must come after setImage, and it changes
         * which image shows only once setOffImage has run.
         */
        public final ToggleButtonBuilder setOn( boolean on ) {
            widget.setOn( on ); return this;
        }

        public final ToggleButtonBuilder setToggleable() {
            widget.toggleable = true; return this;
        }

        public final ToggleButtonBuilder setImage( TextureRegion textureRegion ) {
            widget.setOnImage( textureRegion ); return this;
        }

        public final ToggleButtonBuilder setImage( Texture texture ) {
            // Wraps the whole texture in a region, then behaves like the TextureRegion overload.
            TextureRegion textureRegion = new TextureRegion( texture ); 
            widget.setOnImage( textureRegion );
            return this;
        }

        /**
         * For use when the on and off textures differ.
         */
        public final ToggleButtonBuilder setOffImage( TextureRegion textureRegion ) {
            // The off image is added above the on image and starts hidden; a later setOn(false)
            // shows it.
            widget.offImage = new Image( textureRegion ); 
            widget.offImage.setBounds( 0, 0, widget.getWidth(), widget.getHeight() ); 
            widget.offImage.setVisible( false ); 
            widget.addActor( widget.offImage ); 
            return this;
        }
        
        public final ToggleButtonBuilder setTopCenterOrigin() {
            widget.origin = Align.center | Align.top; return this;
        }

        public final ToggleButtonBuilder addToRoot( GameScreen root ) {
            root.addToStage( widget ); return this;
        }

        public final ToggleButtonBuilder addToGroup( Group group ) {
            group.addActor( widget ); return this;
        }

        public final ToggleButtonBuilder setValue( String value ) {
            widget.value = value; return this;
        }

        /**
         * Places centered 40 px high by 60 px wide hit area.
         */
        public final ToggleButtonBuilder centerHitArea() {
            // For a 100 x 50 button extendX is 20 and extendY is 5. On a button smaller than 60 x
            // 40 the offsets go negative and the area reaches past the edges. setImage must run
            // first, since it creates hitArea.
            float extendX = ( widget.getWidth() - 60 ) * 0.5f;
            float extendY = ( widget.getHeight() - 40 ) * 0.5f;
            widget.hitArea.setBounds(
                    extendX, extendY, 60, 40
            );
            return this;
        }

        public final ToggleButton build( TextCallback listener ) {
            widget.setListener( listener );
            return widget;
        }

    }

    /**
     * Passed unchanged to the callback on every reported click.
     */
    String value = "unknown";
    TextCallback listener;
    /**
     * Actor with the button's bounds that carries the ClickListener; it has no drawable, so it
     * draws nothing.
     */
    Actor hitArea;
    public Image offImage;
    public Image onImage;

    boolean animated;
    boolean on;
    boolean toggleable;
    /**
     * Set while a click is being handled; in animated mode it stays set until the scale sequence
     * ends, so clicks during the animation are dropped.
     */
    boolean busy;

    /**
     * Origin of scale, defaults to center.
     */
    public int origin = Align.center;
    public float pressScale = 1.2f;
    public float duration = 0.2f;


    public ToggleButton( Scene scene ) {
        super( scene );
    }

    public void animateScale( float scale ) {
        Actor actor;

        // A toggleable button that is off shows offImage, if it has one, so that image scales.
        // Otherwise onImage does.
        if ( toggleable == true && on == false && offImage != null ) {
            actor = offImage;
        }
        else {
            actor = onImage;
        }

        actor.setOrigin( origin );
        actor.addAction( Actions.scaleTo( scale, scale, duration, Interpolation.bounceOut ) );
    }

    public final void setOnImage( TextureRegion textureRegion ) {
        Image image;

        // A button with an on image starts on, so presses react even when it is not toggleable.
        on = true;

        image = new Image( textureRegion );
        onImage = image;
        image.setBounds( 0, 0, getWidth(), getHeight() );

        // Created here but added to the group only in setListener, above every image added before
        // then.
        hitArea = new Actor();
        hitArea.setBounds( 0, 0, getWidth(), getHeight() );

        addActor( image );
    }

    public final void setListener( TextCallback listener ) {

        this.listener = listener;

        // Added last among the children; scene2d hit testing checks later children first, so it
        // finds the hit area before the images.
        addActor( hitArea );

        ClickListener clickListener = new ClickListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                // A button that is off and not toggleable ignores the press, the release and the
                // click.
                if ( on || toggleable == true ) {
                    // Swap mode shows offImage only while held; touchUp swaps back.
                    if ( offImage != null && toggleable == false ) {
                        onImage.setVisible( false );
                        offImage.setVisible( true );
                    }
                    else {
                        setAlpha( 0.9f );
                        animateScale( pressScale );
                    }
                }
                return super.touchDown( event, x, y, pointer, button );
            }

            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                if ( on || toggleable == true ) {
                    if ( offImage != null && toggleable == false ) {
                        onImage.setVisible( true );
                        offImage.setVisible( false );
                    }
                    else {
                        setAlpha( 1 );
                        animateScale( 1.0f );
                    }
                }

                super.touchUp( event, x, y, pointer, button );
            }

            @Override
            public void clicked( InputEvent event, float x, float y ) {
                if ( on || toggleable == true ) {
                    // Swap mode reports at once, with no busy guard and no toggle.
                    if ( offImage != null && toggleable == false ) {
                        if ( ToggleButton.this.listener != null ) {
                            ToggleButton.this.listener.onText( value );
                        }
                    }
                    else {
                        if ( busy == false ) {
                            busy = true;
                            
                            // Animated mode scales the shown image back to 1.0. A Runnable then
                            // clears busy, flips on when toggleable and reports, so a listener
                            // reading isOn sees the new state.
                            if ( animated == true ) {
                                Action action;
                                Actor actor;

                                if ( toggleable == true && on == false && offImage != null ) {
                                    actor = offImage;
                                }
                                else {
                                    actor = onImage;
                                }

                                actor.setOrigin( origin );

                                action = Actions.sequence(
                                        Actions.scaleTo( 1.0f, 1.0f, duration, Interpolation.bounceOut ),
                                        Actions.run( new Runnable() {
                                            @Override
                                            public void run() {
                                                busy = false;

                                                if ( toggleable == true ) {
                                                    setOn( !on );
                                                }

                                                if ( ToggleButton.this.listener != null ) {
                                                    ToggleButton.this.listener.onText( value );
                                                }
                                            }
                                        } )
                                );

                                actor.addAction( action );
                            }
                            else {
                                // Without animation busy is cleared at once; the state flips
                                // before the callback, so a listener calling isOn sees the new
                                // value.
                                busy = false;

                                if ( toggleable == true ) {
                                    setOn( !on );
                                }

                                if ( ToggleButton.this.listener != null ) {
                                    ToggleButton.this.listener.onText( value );
                                }
                            }
                        }
                    }
                }
            }
        };

        hitArea.addListener( clickListener );
    }

    public final void setValue( String string ) {

        value = string;
    }

    public final boolean isOn() {
        return on;
    }

    /**
     * Without offImage only the flag changes, and onImage stays visible in both states.
     */
    public final void setOn( boolean on ) {
        this.on = on;
        if ( offImage != null ) {
            onImage.setVisible( this.on );
            offImage.setVisible( !this.on );
        }
    }

    @Override
    public void dispose() {
        // Release listener.
        super.dispose();
        // Each call site null-checks listener, so a click, or an animation that finishes after
        // dispose, reports nothing.
        listener = null;
    }

}
