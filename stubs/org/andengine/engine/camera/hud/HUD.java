package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Stand-in for AndEngine's HUD: a scene that the camera holds, touched in camera coordinates. */
public class HUD extends Scene {
}
