/*
 * Content kinds a SeasonBuilder can carry into Season.applyType.
 */
package app.store.model;

public enum MediaType2{ MOVIES, SERIES }
