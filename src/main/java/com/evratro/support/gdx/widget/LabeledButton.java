/*
 * Adds a centered text caption to ToggleButton's press, toggle and callback behavior, and makes a
 * press scale the whole group, caption included, rather than a single image. create must run
 * first. placeAt must come before setImage and setText, since both copy the current 80 x 30 size.
 * setImage must come before build, because setImage creates the hit area that build attaches.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.util.TextCallback;

/**
 * Stateful button with a text label.
 */
public final class LabeledButton extends ToggleButton {
    static public final class LabeledButtonBuilder {
        LabeledButton widget;

        public final LabeledButtonBuilder create( Scene scene ) {
            widget = new LabeledButton( scene ); return this;
        }

        public final LabeledButtonBuilder placeAt( float x, float y ) {
            widget.setBounds( x, y, 80, 30 ); return this;
        }
        
        public final LabeledButtonBuilder setAnimated() {
            widget.animated = true; return this;
        }

        public final LabeledButtonBuilder setImage( TextureRegion textureRegion ) {
            widget.setOnImage( textureRegion ); return this;
        }

        public final LabeledButtonBuilder addToGroup( Group group ) {
            group.addActor( widget ); return this;
        }

        public final LabeledButtonBuilder setText( String string ) {
            widget.text = string; 
            widget.label = widget.labelFactory.createLabel( string, 14 );
            widget.label.setBounds( 
                    0, 0, 
                    widget.getWidth(), widget.getHeight() 
            );
            // An untouchable label lets touches fall through to the hit area that build adds
            // later.
            widget.label.setTouchable( Touchable.disabled );
            widget.label.setAlignment( Align.center );
            widget.addActor( widget.label );
            return this;
        }

        public final LabeledButtonBuilder setValue( String value ) {
            widget.value = value; return this;
        }
        
        public final LabeledButton build( TextCallback listener ) {
            widget.setListener( listener ); return widget; 
        }

    }

    String text;
    Label label;

    public LabeledButton( Scene scene ) {
        super( scene );
        // Transform is needed so that the scale actions from animateScale reach the group's
        // children when they are drawn.
        setTransform( true );
    }

    /**
     * Replaces the image-only scaling, so ToggleButton's press and release handlers scale the
     * whole group, label and image together, about origin.
     */
    @Override
    public final void animateScale( float scale ) {
        setOrigin( origin );
        addAction( Actions.scaleTo( scale, scale, duration, Interpolation.bounceOut ) );
    }

}
