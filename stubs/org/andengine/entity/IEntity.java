package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity (AndEngine is served by no registry): what the level loader
 * needs of a parent.
 */
public interface IEntity {

	void attachChild(IEntity pEntity);
}
