/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.subtitles.config;

public abstract class SubtitleConfigBase {
}
