package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager: no renderer, so there are no buffers. */
public class VertexBufferObjectManager {
}
