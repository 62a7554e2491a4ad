/*
 * Builds a fixed-size button that shows an image above a bottom-aligned caption and hands a preset
 * string to a TextCallback when tapped. The nested builder writes straight into the widget's
 * package-private fields, so create(Scene) must run first. placeAt must come before setImage and
 * setLabel, since both copy the group's current size into the new child. The ClickListener that
 * build attaches to the whole group scales only the image: up to pressScale on press and back to 1
 * on release. A completed click passes value to the callback unless disabled is set.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;
import com.evratro.support.gdx.util.TextCallback;

public final class CaptionedButton extends SceneGroup {
    static public final class CaptionedButtonBuilder {
        CaptionedButton widget;

        public final CaptionedButtonBuilder create( Scene scene ) {
            widget = new CaptionedButton( scene ); return this;
        }

        public final CaptionedButtonBuilder placeAt( float x, float y ) {
            // Size is fixed at 130 x 100 whatever the content; layoutImages and layoutLabel
            // measure their offsets from this size.
            widget.setBounds( x, y, 130, 100 ); return this;
        }

        public final CaptionedButtonBuilder addToGroup( Group group ) {
            group.addActor( widget ); return this;
        }

        public final CaptionedButtonBuilder setLabel( String string ) {
            widget.text = string; 
            // Size 14 goes to the scene's label factory. The label first fills the whole button
            // and relies on bottom alignment to sit under the image until layoutLabel shrinks it.
            widget.label = widget.labelFactory.createLabel( string, 14 );
            widget.label.setBounds(
                    0, 0, 
                    widget.getWidth(), widget.getHeight() 
            );
            widget.label.setAlignment( Align.center | Align.bottom );
            widget.addActor( widget.label );
            return this;
        }
        
        /**
         * Moves the image, and the shadow if one exists, up by padding from where it now sits, so
         * repeated calls add up and a later layoutImages resets the offset. setImage must have run
         * first.
         */
        public final CaptionedButtonBuilder shiftUp( float padding ) {
            widget.image.setPosition(
                    widget.image.getX(), widget.image.getY() + padding
            );
            if ( widget.shadowImage != null ) {
                widget.shadowImage.setPosition(
                        widget.shadowImage.getX(), widget.shadowImage.getY() + padding
                );
            }
            return this;
        }
        
        public final CaptionedButtonBuilder setValue( String value ) {
            widget.value = value; return this;
        }

        public final CaptionedButtonBuilder layoutImages() {
            // Centers a 130 x 100 image in the button; with the 130 x 100 bounds from placeAt both
            // offsets are 0, while a button 150 wide gives x = 10.
            float x = ( widget.getWidth() - 130 ) * 0.5f;
            float y = ( widget.getHeight() - 100 ) * 0.5f;
            widget.image.setSize( 130, 100 );
            widget.image.setPosition( x, y );
            if ( widget.shadowImage != null ) {
                widget.shadowImage.setSize( 130, 100 );
                widget.shadowImage.setPosition( x, y );
            }
            return this;
        }
        
        public final CaptionedButtonBuilder layoutLabel() {
            // Makes a 130 x 20 caption strip along the bottom edge, centered horizontally by the
            // same formula as layoutImages.
            float x = 0.5f * ( widget.getWidth() - 130 );
            widget.label.setSize( 130, 20 );
            widget.label.setPosition( x, 0 );
            return this;
        }
        
        public final CaptionedButtonBuilder setImage( TextureRegion textureRegion ) {
            // The image starts at the button's full size at local (0, 0); later children draw on
            // top, so the order of setLabel and setImage decides which one covers the other.
            widget.image = new Image( textureRegion );
            widget.image.setBounds(
                    0, 0, 
                    widget.getWidth(), widget.getHeight()
            );
            widget.addActor( widget.image );
            return this;
        }
        
        public final CaptionedButton build( TextCallback listener ) {
            widget.listener = listener;
            final CaptionedButton captionedButton = widget;
            // The listener sits on the group itself, so a touch anywhere in the group's bounds,
            // caption included, counts as a press of the image.
            widget.addListener( new ClickListener ( ) {
                @Override
                public boolean touchDown( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    if ( captionedButton.disabled != true ) {
                        captionedButton.animateScale( captionedButton.pressScale );
                    }
                    return super.touchDown( event, x, y, pointer, mouseButton );
                }
                
                @Override
                public void touchUp( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    if ( captionedButton.disabled != true ) {
                        captionedButton.animateScale( 1.0f );
                    }
                    super.touchUp( event, x, y, pointer, mouseButton );
                }
                
                @Override
                public void clicked( InputEvent event, float x, float y ) {
                    // The callback receives value, which stays "unknown" from the constructor
                    // unless setValue replaced it.
                    if ( captionedButton.pending == false ) {
                        captionedButton.pending = true;
                        if ( captionedButton.disabled != true )  {

                            captionedButton.pending = false;

                            if ( captionedButton.listener != null ) {
                                captionedButton.listener.onText( captionedButton.value );
                            }
                        }
                    }
                }
            } );
            return widget;
        }

    }

    String text;
    /**
     * Scale applied to the image while pressed; duration is the length in seconds of each scale
     * animation.
     */
    float pressScale = 1.2f;
    float duration = 0.2f;

    boolean pending;
    boolean disabled;
    
    Image shadowImage;
    Image image;
    Label label;
    
    TextCallback listener;
    String value;
    
    private CaptionedButton( Scene scene, String string ) {
        super( scene );
        value = string;
    }

    public CaptionedButton( Scene scene ) {
        this( scene, "unknown" );
    }

    /**
     * Resets the origin to the image's center on each call so the image grows evenly in all
     * directions; setImage must have run first.
     */
    public final void animateScale( float scale ) {
        image.setOrigin( Align.center );
        image.addAction( Actions.scaleTo( scale, scale, duration, Interpolation.bounceOut ) );
    }

}
