package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler (AndEngine is served by no registry). */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
