package org.andengine.extension.physics.box2d.util.constants;

/** Stand-in for AndEngine's PhysicsConstants (its Box2D extension is served by no registry). */
public interface PhysicsConstants {

	float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
