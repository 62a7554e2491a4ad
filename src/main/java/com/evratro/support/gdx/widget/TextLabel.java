/*
 * Wraps one scene2d Label in a group so the text can be sized, colored, aligned, scaled about an
 * origin and attached to a parent in a single builder call. TextLabelBuilder only stores options
 * until build. build creates the label through the scene's label factory, applies each option that
 * was set, attaches the widget and returns it. The group is made untouchable, so neither it nor
 * its label takes touch input.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;

public final class TextLabel extends SceneGroup {

    static public final class TextLabelBuilder {
        Rectangle bounds;
        Group parent;
        Scene container;
        Scene screen;

        String text;
        Color color;
        int size;
        String styleName;
        /**
         * -1 means not set; Align values are positive bit flags, so they never collide with it.
         */
        int alignment = -1;
        int origin = -1;

        TextLabel result;

        /**
         * setScreen must come first, because the label is made from that scene's labelFactory. The
         * label must exist before bounds are applied, since setBounds here also resizes the label.
         */
        public final TextLabel build( String text, int size ) {
            this.text = text; this.size = size;

            result = new TextLabel( screen );

            // A style name selects createLabelWithFont; without one the factory's plain
            // createLabel is used at the given size.
            if ( styleName != null ) {
                result.label = result.labelFactory.createLabelWithFont( this.text, this.size, styleName );
                result.addActor( result.label );
            }
            else {
                result.label = result.labelFactory.createLabel( this.text, this.size );
                result.addActor( result.label );
            }

            // Without setRect no bounds are applied here.
            if ( bounds != null ) {
                result.setBounds( bounds.x, bounds.y, bounds.width, bounds.height );
            }

            if ( color != null ) {
                result.label.setColor( color );
            }

            if ( alignment != -1 ) {
                result.label.setAlignment( alignment );
            }

            // A parent group takes precedence over a container scene; with neither set, the caller
            // must add the result to a stage or group itself.
            if ( parent != null ) {
                parent.addActor( result );
            }
            else if ( container != null ) {
                container.addToStage( result );
            }

            result.setTouchable( Touchable.disabled );

            // Applied last so that an Align-based origin is computed from the final width and
            // height.
            if ( origin != -1 ) {
                result.setOrigin( origin );
            }

            return result;
        }

        public final TextLabelBuilder setCenterOrigin() {
            origin = Align.center; return this;
        }

        public final TextLabelBuilder setAlignment( int alignment ) {
            this.alignment = alignment; return this;
        }

        public final TextLabelBuilder setContainer( Scene container ) {
            this.container = container; return this;
        }

        public final TextLabelBuilder setScreen( Scene screen ) {
            this.screen = screen; return this;
        }

        public final TextLabelBuilder setColor( Color color ) {
            this.color = color; return this;
        }

        public final TextLabelBuilder setParent( Group parent ) {
            this.parent = parent; return this;
        }

        public final TextLabelBuilder setStyleName( String string ) {
            this.styleName = string; return this;
        }

        public final TextLabelBuilder setRect( float x, float y, float width, float height ) {
            this.bounds = new Rectangle( x, y, width, height );  return this;
        }
    }

    public Label label;

    public TextLabel( Scene scene ) {
        super( scene );
        // Transform lets scale and rotation set on the group reach the label when drawn.
        setTransform( true );
    }

    public final void setText( CharSequence text ) {
        label.setText( text );
    }

    /**
     * Keeps the label filling the group at local (0, 0), so every resize of the group also resizes
     * the text area.
     */
    @Override
    public final void setBounds ( float x, float y, float width, float height ) {
        super.setBounds( x, y, width, height );
        label.setBounds( 0, 0, width, height );
    }

}
