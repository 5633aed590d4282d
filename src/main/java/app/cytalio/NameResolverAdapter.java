/*
 * Implements NameResolver by passing every lookup to a NameTable created in the constructor, and
 * reports support from that table's availability.
 */
package app.cytalio;

public class NameResolverAdapter
  implements NameResolver
{
  private NameTable nameTable;

  public NameResolverAdapter()
  {
    nameTable = new NameTable();
  }

  @Override
  public String resolveName(String key) {
    return nameTable.resolveName(key);
  }

  @Override
  public boolean isSupported()
  {
    return nameTable.isAvailable();
  }
}
