/*
 * Names where an ad is placed; CONTENT is the only placement.
 */
package com.mivorio.dev649829.app746106.ads;

public enum AdPlacement {
	CONTENT
}
