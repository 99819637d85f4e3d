/*
 * Keeps a stack of the open elements' entities, pushed on each start tag and popped on each end
 * tag, so the top is always the enclosing element's entity; I/O, parser and loader failures
 * surface as IllegalArgumentException.
 */
package org.andengine.util.level.simple;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.level.EntityLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for AndEngine's SimpleLevelLoader: reads a level's XML; each element goes to the loader
 * registered for its name, with its parent element's entity, and the entity made is attached to
 * that parent's.
 */
public class SimpleLevelLoader {

	private final HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>> mEntityLoaders = new HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>>();

	public SimpleLevelLoader(final VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void registerEntityLoader(final EntityLoader<SimpleLevelEntityLoaderData> pEntityLoader) {
		for (final String entityName : pEntityLoader.getEntityNames()) {
			mEntityLoaders.put(entityName, pEntityLoader);
		}
	}

	public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) {
		final SimpleLevelEntityLoaderData data = new SimpleLevelEntityLoaderData();
		final ArrayDeque<IEntity> parents = new ArrayDeque<IEntity>();
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
					final IEntity parent = parents.peek();
					final IEntity entity;
					try {
						entity = mEntityLoaders.get(pQualifiedName).onLoadEntity(pQualifiedName, parent, pAttributes, data);
					} catch (final IOException e) {
						throw new SAXException(e);
					}
					if (parent != null) {
						parent.attachChild(entity);
					}
					parents.push(entity);
				}

				@Override
				public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
					parents.pop();
				}
			});
		} catch (final IOException | SAXException | ParserConfigurationException e) {
			throw new IllegalArgumentException("Could not load the level " + pAssetPath, e);
		}
	}
}
