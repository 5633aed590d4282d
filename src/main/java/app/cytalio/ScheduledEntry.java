/*
 * Holds one scheduled item's metadata, content arrays and status flags, identified by an index
 * fixed at construction. computeNextUpdate derives nextUpdate from lastModified, changeFrequency
 * and multiplier, so those three must be set first, and changeFrequency must not be null.
 * containsEntry searches the first block of the entries array case-insensitively, using size to
 * decide how many rows to scan, so setEntries and setSize must agree.
 */
package app.cytalio;

import db.DbRecord;

public class ScheduledEntry
{
  String[] tags;
  String url;
  /**
   * Millisecond timestamp; computeNextUpdate adds whole days to it in milliseconds.
   */
  long lastModified;
  long nextUpdate;
  String filename;
  String name;
  String[][] table;
  String owner;
  String description;
  String language;
  String changeFrequency;
  /**
   * Three-level string array; containsEntry reads only its first element, treating it as rows of
   * four cells.
   */
  String[][][] entries;
  int[][][] grid;
  DbRecord settings;
  int index;
  int size;
  /**
   * Counts weekly periods. In computeNextUpdate it matters only when changeFrequency is "weekly"
   * and the value is above 1.
   */
  int multiplier;
  int priority;
  boolean active;
  boolean enabled;
  boolean visible;
  boolean paused;
  boolean dirty;
  boolean locked;
  boolean cached;

  public ScheduledEntry(int i)
  {
    index = i;
  }

  // one day after the last change, plus a week for every further period when weekly
  public void computeNextUpdate() {
    long period = 86400000L;
    nextUpdate = lastModified + period;
    // For example, "weekly" with multiplier 3 gives lastModified + 1 day + 2 × 7 days =
    // lastModified + 15 days, while multiplier 0 or 1 gives just one day. Any other frequency
    // string keeps the one-day step. A null changeFrequency throws a NullPointerException here.
    if (changeFrequency.equals("weekly")) {
      period *= 7L;
      if (multiplier > 1)
        nextUpdate += period * (multiplier - 1);
    }
  }

  /**
   * Scans size / 4 rows of entries[0], four cells each, so a size of 10 checks 2 rows (8 cells).
   * The method throws if entries is null, if any visited cell is null, or if entries[0] has fewer
   * than size / 4 rows or a row shorter than four.
   */
  boolean containsEntry(String text)
  {
    // Both sides are lower-cased and trimmed, so "  Foo" matches a stored "foo ". A null text
    // throws here.
    text = text.toLowerCase().trim();
    for (int i = 0; i < size / 4; i++)
      for (int j = 0; j < 4; j++)
        if (text.equals(entries[0][i][j].toLowerCase().trim()))
          return true;
    return false;
  }

  public void setGrid(int[][][] value) {
    grid = value;
  }

  public void setLanguage(String value) {
    language = value;
  }

  public void setChangeFrequency(String frequency) {
    changeFrequency = frequency;
  }

  public void setPriority(int value) {
    priority = value;
  }

  public void setActive(boolean value) {
    active = value;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  public void setVisible(boolean value) {
    visible = value;
  }

  public void setPaused(boolean value) {
    paused = value;
  }

  public void setSize(int value) {
    size = value;
  }

  public void setMultiplier(int value) {
    multiplier = value;
  }

  public void setUrl(String value) {
    url = value;
  }

  public void setSettings(DbRecord value) {
    settings = value;
  }

  public void setLocked(boolean value) {
    locked = value;
  }

  public void setEntries(String[][][] value) {
    entries = value;
  }

  public void setDescription(String value) {
    description = value;
  }

  public void setOwner(String value) {
    owner = value;
  }

  public void setTable(String[][] value) {
    table = value;
  }

  public void setDirty(boolean value) {
    dirty = value;
  }

  public void setTags(String[] value) {
    tags = value;
  }

  public void setName(String value) {
    name = value;
  }

  public void setFilename(String value) {
    filename = value;
  }

  public void setLastModified(long value) {
    lastModified = value;
  }

  public void setCached(boolean value) {
    cached = value;
  }

  public int[][][] getGrid() { return grid; }

  public String getLanguage()
  {
    return language;
  }

  public String getChangeFrequency() {
    return changeFrequency;
  }

  public int getPriority() {
    return priority;
  }

  public int getIndex() { return index; }

  public int getSize() {
    return size;
  }

  public int getMultiplier() {
    return multiplier;
  }

  public String getUrl() {
    return url;
  }

  public DbRecord getSettings() {
    return settings;
  }

  public String[][][] getEntries() {
    return entries;
  }

  public String getDescription() {
    return description;
  }

  public String getOwner() {
    return owner;
  }

  public String[][] getTable() {
    return table;
  }

  public String[] getTags() {
    return tags;
  }

  public String getName() {
    return name;
  }

  public String getFilename() { return filename; }

  /**
   * Returns 0 until computeNextUpdate has been called, and it is not recomputed automatically when
   * lastModified or changeFrequency changes.
   */
  public long getNextUpdate() {
    return nextUpdate;
  }

  public long getLastModified() {
    return lastModified;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isDirty() {
    return dirty;
  }

  public boolean isCached() {
    return cached;
  }
}
