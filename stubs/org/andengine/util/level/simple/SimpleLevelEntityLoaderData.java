package org.andengine.util.level.simple;

/** Stand-in for AndEngine's SimpleLevelEntityLoaderData: the loaders here need nothing from it. */
public class SimpleLevelEntityLoaderData {
}
