/*
 * A level-select screen that shows twelve level slots per page and lets the player page through
 * them with two arrows. createScene reads the current level and the highest unlocked level from
 * LevelManager, then builds a menu child scene for the page that holds the current level. Each
 * slot's item ID is its position on the page (1 to 12), not a level number. loadLevel turns that
 * position into a level number using currentScreen. The arrows dispose the menu and rebuild it for
 * the next or previous page by passing that page's first level.
 */
package it.welnozo.ninja.run.tsukai;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

public class LevelMenuScene extends BaseScene implements IOnMenuItemClickListener
{
	private MenuScene menuChildScene;
	/**
	 * The arrow IDs sit well above 1 to 12, so the click switch can tell them apart from the slot
	 * IDs.
	 */
	private final int ARROW_L = 1000;
	private final int ARROW_R = 1001;
	private final int L1 = 1;
	private final int L2 = 2;
	private final int L3 = 3;
	private final int L4 = 4;
	private final int L5 = 5;
	private final int L6 = 6;
	private final int L7 = 7;
	private final int L8 = 8;
	private final int L9 = 9;
	private final int L10 = 10;
	private final int L11 = 11;
	private final int L12 = 12;
	/**
	 * currentScreen is the 1-based page being shown, maxLevel is the highest level that opens, and
	 * mLevel is the level the screen opens on.
	 */
	private int currentScreen, maxLevel, mLevel;
	
	@Override
	public void createScene()
	{
		createBackground();
		LevelManager.setContinueLevel();
		// The level is read only after setContinueLevel has run.
		mLevel = LevelManager.getLevel();
		maxLevel = LevelManager.getMaxLevel();
		createMenuChildScene(mLevel);
	}

	@Override
	public void onBackKeyPressed()
	{
		SceneManager.getInstance().loadMenuSceneFromLevelScene(engine);
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_LEVEL;
	}

	@Override
	public void disposeScene()
	{

	}

	private void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.levelMenu_background_region, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}

	/**
	 * Builds a new menu for the page that contains level lev and stores that page in
	 * currentScreen. The arrow clicks call this again, after disposeChildScene.
	 */
	private void createMenuChildScene(int lev)
	{
		List<IMenuItem> levelList = new ArrayList<IMenuItem>();
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(400, 240);
		// Integer division maps levels 1 to 12 to page 1 and 13 to 24 to page 2; for example, lev
		// 13 gives (12/12)+1 = 2. A lev of 0 also gives page 1, because Java division truncates
		// -1/12 to 0.
		int screen = ((lev - 1) / 12) + 1;
		currentScreen = screen;
		IMenuItem lLeft = new ScaleMenuItemDecorator(
				new SpriteMenuItem(ARROW_L, resourcesManager.leftArrow_region, vbom), 1.2f, 1);
		IMenuItem lRight = new ScaleMenuItemDecorator(new SpriteMenuItem(ARROW_R,
				resourcesManager.rightArrow_region, vbom), 1.2f, 1);
		menuChildScene.addMenuItem(lLeft);
		menuChildScene.addMenuItem(lRight);

		// Slot i stands for level (screen-1)*12+i. A slot above maxLevel shows the lock sprite,
		// and any other slot shows that level number as text. For example, on page 2 with maxLevel
		// 15, slots 1 to 3 show 13 to 15 and slots 4 to 12 are locked.
		for (int i = 1; i < 13; i++)
		{
			IMenuItem level;
			if (maxLevel < ((screen - 1) * 12) + i)
			{
				level = new ScaleMenuItemDecorator(new SpriteMenuItem(i, resourcesManager.lock_region,
						vbom), 0.6f, 0.5f);
			} else
			{
				level = new ScaleMenuItemDecorator(new TextMenuItem(i, resourcesManager.font,
						String.valueOf((screen - 1) * 12 + i), vbom), 1.8f, 1.5f);
			}
			menuChildScene.addMenuItem(level);
			levelList.add(level);
		}

		// The item positions are set after buildAnimations, so the positions below are the ones
		// the items keep.
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		// posizione freccie
		lLeft.setPosition(-350, 0);
		lRight.setPosition(350, 0);
		// This lays the slots out in a grid of 4 columns by 3 rows. Column c gets x = c*150-230
		// (-230, -80, 70, 220), and the rows get y 140, 0 and -140, relative to the menu centre at
		// (400, 240).
		for (int i = 0; i < levelList.size(); i++)
		{
			if (i < 4)
				levelList.get(i).setPosition((i * 25 * 6) - 230, 140);
			else if (i < 8)// level list posizioni livello
			{
				levelList.get(i).setPosition(((i - 4) * 25 * 6) - 230, 0);
			} else if (i < 12)
			{
				levelList.get(i).setPosition(((i - 8) * 25 * 6) - 230, -140);
			}
		}
		menuChildScene.setOnMenuItemClickListener(this);
		setChildScene(menuChildScene);
	}

	/**
	 * The old menu is detached and disposed before every rebuild, so only one page's items are
	 * ever attached.
	 */
	private void disposeChildScene()
	{
		menuChildScene.detachChildren();
		menuChildScene.detachSelf();
		menuChildScene.dispose();
	}

	/**
	 * Slot l on page currentScreen is level (currentScreen-1)*12+l; for example, page 2, slot 3 is
	 * level 15. A click on a locked slot does nothing.
	 */
	private void loadLevel(int l)
	{
		int level = ((currentScreen - 1) * 12) + l;
		if (level <= maxLevel)
		{
			disposeChildScene();
			LevelManager.setLevel(level , 0);
			LevelManager.setContinueLevel();
			SceneManager.getInstance().loadGameSceneFromLevelMenu(engine);
		}
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
			final float pMenuItemLocalX, final float pMenuItemLocalY)
	{
		switch (pMenuItem.getID())
		{
		case L1:
			loadLevel(1);
			return true;
		case L2:
			loadLevel(2);
			return true;
		case L3:
			loadLevel(3);
			return true;
		case L4:
			loadLevel(4);
			return true;
		case L5:
			loadLevel(5);
			return true;
		case L6:
			loadLevel(6);
			return true;
		case L7:
			loadLevel(7);
			return true;
		case L8:
			loadLevel(8);
			return true;
		case L9:
			loadLevel(9);
			return true;
		case L10:
			loadLevel(10);
			return true;
		case L11:
			loadLevel(11);
			return true;
		case L12:
			loadLevel(12);
			return true;
		case ARROW_L:
			// The argument is the first level of the previous page; for example, page 3 gives
			// 24-11 = 13, which createMenuChildScene maps to page 2.
			if (currentScreen > 1)
			{
				disposeChildScene();
				createMenuChildScene(((currentScreen - 1) * 12) - 11);
			}
			return true;
		case ARROW_R:
			// The last reachable screen holds the lower of maxLevel and getEndLevel()-1. For
			// example, maxLevel 30 gives (29/12)+1 = 3.
			if ( (currentScreen) < (((Math.min(maxLevel , (LevelManager.getEndLevel()-1)) - 1) / 12) + 1))
			{
				disposeChildScene();
				// Page 1 gives 24-11 = 13, which opens page 2.
				createMenuChildScene(((currentScreen + 1) * 12) - 11);
			}
			return true;
		default:
			return false;
		}
	}
}
