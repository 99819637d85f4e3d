package org.andengine.entity.text;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text: sized by its font (the widest line, one line height a line);
 * drawing names its string.
 */
public class Text extends Entity {

	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	/**
	 * Any length is accepted in this stub, while AndEngine's Text throws when new text exceeds the
	 * character capacity fixed at construction.
	 */
	public void setText(final CharSequence pText) {
		mText = pText;
		final String[] lines = pText.toString().split("\n");
		mWidth = 0;
		for (final String line : lines) {
			mWidth = Math.max(mWidth, mFont.getTextWidth(line));
		}
		mHeight = lines.length * mFont.getLineHeight();
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		final float[] center = convertLocalCoordinatesToSceneCoordinates(mWidth / 2, mHeight / 2);
		pGLState.draw("\"" + mText.toString().replace("\n", "\\n") + "\" " + Math.round(center[0]) + "," + Math.round(center[1]));
	}
}
