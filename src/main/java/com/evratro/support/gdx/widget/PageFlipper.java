/*
 * Shows one page image between two arrow images and, when an arrow is clicked, moves a wrapping
 * page index forward or back and fetches that page's texture from a PageSource. The builder writes
 * directly into the widget's fields. placeAt must precede the steps that add images, since they
 * copy its 130 x 60 size. setArrows and setPageImage must run before build, which attaches a
 * ClickListener to each arrow. Each listener scales its own arrow on press and release through
 * animateArrow. On a click it records the direction, steps pageIndex within 0 to pageCount - 1 and
 * swaps the page image's drawable.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;

/**
 * Image entity that can flip through a number of pages.
 */
public final class PageFlipper extends SceneGroup {

    /**
     * Plain int codes; direction holds one of them, and animateArrow treats every value other than
     * PREVIOUS as the right arrow.
     */
    final static class Direction {
        public final static int IDLE = 1;
        public final static int PREVIOUS = 2;
        public final static int NEXT = 3;

        private static final int[] ALL_VALUES = {
                Direction.IDLE, Direction.PREVIOUS, Direction.NEXT
        };

        protected Direction() {
        }
    }

    public interface PageSource {
        /**
         * Returns the texture for a page; a null result leaves the current page image in place.
         */
        TextureRegion getPage( String pageName, int pageIndex );
    }

    static public final class PageFlipperBuilder {
        PageFlipper widget;

        public final PageFlipperBuilder create( GameScreen game ) {
            widget = new PageFlipper( game );
            return this;
        }

        public final PageFlipperBuilder placeAt( float x, float y ) {
            widget.setBounds( x, y, 130, 60 ); return this;
        }

        public final PageFlipperBuilder addToGroup( Group group ) {
            group.addActor( widget ); return this;
        }

        public final PageFlipperBuilder setPageName( String pageName ) {
            widget.pageName = pageName;
            return this;
        }
        
        /**
         * Both arrows share one texture, and layoutArrows mirrors the left one by rotation, so the
         * texture is drawn as given on the right and turned around on the left.
         */
        public final PageFlipperBuilder setArrows( TextureRegion textureRegion ) {
            widget.rightArrow = new Image( textureRegion );
            widget.rightArrow.setBounds( 0, 0, widget.getWidth(), widget.getHeight() );
            widget.addActor( widget.rightArrow );

            widget.leftArrow = new Image( textureRegion );
            widget.leftArrow.setBounds( 0, 0, widget.getWidth(), widget.getHeight() );
            widget.addActor( widget.leftArrow );

            return this;
        }
        
        public final PageFlipperBuilder layoutArrows() {
            // Each arrow is 30 x 60 at one end, vertically centered; with 130 x 60 bounds y is 0
            // and the right arrow starts at x = 100. The left arrow turns 180 degrees about its
            // own center, so it stays in place but faces the other way.
            float y = ( widget.getHeight() - 60 ) * 0.5f;
            widget.rightArrow.setBounds( widget.getWidth() - 30, y, 30, 60 );
            widget.leftArrow.setBounds( 0, y, 30, 60 );
            widget.leftArrow.setOrigin( Align.center );
            widget.leftArrow.setRotation( 180 );
            return this;
        }
        
        public final PageFlipperBuilder setBackground( TextureRegion textureRegion ) {
            widget.background = new Image( textureRegion );
            widget.background.setBounds( 0, 0, widget.getWidth(), widget.getHeight() );
            widget.addActor( widget.background );
            return this;
        }
        
        public final PageFlipperBuilder setPageImage( TextureRegion textureRegion ) {
            widget.pageImage = new Image( textureRegion );
            widget.pageImage.setBounds( 0, 0, widget.getWidth(), widget.getHeight() );
            widget.addActor( widget.pageImage );
            return this;
        }
        
        public final PageFlipperBuilder layoutPage() {
            // Centers a 60 x 60 frame for the optional background and insets the page image by 2
            // px on every side to 56 x 56. With 130 x 60 bounds offsetX is 35 and offsetY is 0, so
            // the page image sits at (37, 2).
            float offsetX = ( widget.getWidth() - 60 ) * 0.5f;;
            float offsetY = ( widget.getHeight() - 60 ) * 0.5f;;
            if ( widget.background != null ) {
                widget.background.setBounds( offsetX, offsetY, 60, 60 );
            }
            widget.pageImage.setBounds( offsetX + 2, offsetY + 2, 56, 56 );
            return this;
        }
        
        public final PageFlipperBuilder setDefaultPages() {
            // Without this step pageCount stays 0, and a forward click moves the index to 1 and
            // then straight back to 0.
            widget.pageCount = 46;
            return this;
        }

        public final PageFlipperBuilder setPageIndex( int pageIndex ) {
            // Only sets the index; the shown image stays the texture given to setPageImage until
            // the first arrow click.
            widget.pageIndex = pageIndex;
            return this;
        }

        public final PageFlipper build( PageSource pageSource ) {
            final PageFlipper flipper = widget;
            // With a null pageSource, clicks still move the index but the image never changes.
            flipper.pageSource = pageSource;
            flipper.rightArrow.addListener( new ClickListener ( ) {
                @Override
                public boolean touchDown( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    // Press enlarges the right arrow to 1.2 and release shrinks it back to 1.0.
                    flipper.animateArrow( 1.2f, Direction.NEXT );
                    return super.touchDown( event, x, y, pointer, mouseButton );
                }
                
                @Override
                public void touchUp( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    flipper.animateArrow( 1.0f, Direction.NEXT );
                    super.touchUp( event, x, y, pointer, mouseButton );
                }
                
                @Override
                public void clicked( InputEvent event, float x, float y ) {
                    if ( flipper.animating == false ) {
                        flipper.animating=  true;
                        // The flag is set and cleared at once, so it never blocks a later click.
                        flipper.direction = Direction.NEXT;
                        flipper.animating = false;
                        
                        // Always takes the else branch here, since direction was just set to NEXT;
                        // with 46 pages, index 45 wraps to 0.
                        if ( flipper.direction == Direction.PREVIOUS ) {
                            --flipper.pageIndex;
                            if ( flipper.pageIndex < 0 ) {
                                flipper.pageIndex = flipper.pageCount -1;
                            }
                        }
                        else {
                            ++flipper.pageIndex;
                            if ( flipper.pageIndex >= flipper.pageCount ) {
                                flipper.pageIndex = 0;
                            }
                        }

                        // A new drawable wraps the fetched texture on each click; only the
                        // drawable of pageImage is replaced.
                        if ( flipper.pageSource != null ) {
                            TextureRegion texture = flipper.pageSource.getPage( flipper.pageName, flipper.pageIndex );
                            if ( texture != null ) {
                                flipper.pageImage.setDrawable( new TextureRegionDrawable( texture ) );
                            }
                        }
                    }
                }
            } );

            // Mirrors the right arrow's listener; only the arrow animated and the direction
            // written on click differ.
            flipper.leftArrow.addListener( new ClickListener ( ) {
                @Override
                public boolean touchDown( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    flipper.animateArrow( 1.2f, Direction.PREVIOUS );
                    return super.touchDown( event, x, y, pointer, mouseButton );
                }
                
                @Override
                public void touchUp( InputEvent event, float x, float y, int pointer, int mouseButton ) {
                    flipper.animateArrow( 1.0f, Direction.PREVIOUS );
                    super.touchUp( event, x, y, pointer, mouseButton );
                }

                @Override
                public void clicked( InputEvent event, float x, float y ) {
                    if ( flipper.animating == false ) {
                        flipper.animating=  true;
                        flipper.direction = Direction.PREVIOUS;
                        flipper.animating = false;
                        
                        // Always the PREVIOUS branch here; with 46 pages, index 0 wraps to 45.
                        if ( flipper.direction == Direction.PREVIOUS ) {
                            --flipper.pageIndex;
                            if ( flipper.pageIndex < 0 ) {
                                flipper.pageIndex = flipper.pageCount -1;
                            }
                        }
                        else {
                            ++flipper.pageIndex;
                            if ( flipper.pageIndex >= flipper.pageCount ) {
                                flipper.pageIndex = 0;
                            }
                        }

                        if ( flipper.pageSource != null ) {
                            TextureRegion texture = flipper.pageSource.getPage( flipper.pageName, flipper.pageIndex );
                            if ( texture != null ) {
                                flipper.pageImage.setDrawable( new TextureRegionDrawable( texture ) );
                            }
                        }
                    }
                }
            } );


            return widget;
        }

    }

    
    /**
     * Name passed to the PageSource when setPageName is skipped.
     */
    String pageName = "unknown";
    int pageCount = 0;
    int pageIndex = 0;
    /**
     * Last direction clicked; IDLE until the first click.
     */
    int direction = Direction.IDLE;
    
    PageSource pageSource;

    boolean animating;

    Image pageImage;
    Image leftArrow;
    Image rightArrow;
    Image background;
    
    public PageFlipper( Scene scene ) {
        super( scene );
    }

    /**
     * Picks the left arrow only for PREVIOUS and the right arrow otherwise, then scales it about
     * its center over 0.2 s; setArrows must have run, or there is no arrow to scale.
     */
    public final void animateArrow( float scale, int direction ) {
        Actor actor;
        
        if (  direction == Direction.PREVIOUS ) {
            actor = leftArrow;
        }
        else {
            actor = rightArrow;
        }

        actor.setOrigin( Align.center );
        actor.addAction( Actions.scaleTo( scale, scale, 0.2f, Interpolation.bounceOut ) );
    }
}
