/*
 * Scene runner for the application root. After the base create, it builds one Database and a
 * SoundEffects that is bound to that Database and to the inherited assets.
 */
package com.milator.game;

import com.evratro.support.gdx.base.SceneRunner;

public class GameRoot extends SceneRunner {
    public Database session;
    public SoundEffects sounds;
    
    @Override
    public void create() {
        super.create();
    
        session = new Database();
        sounds = new SoundEffects(session, assets);
    }
    
    @Override
    public void dispose() {
        super.dispose();        
    }
}
