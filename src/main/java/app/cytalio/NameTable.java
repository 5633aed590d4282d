package app.cytalio;

public class NameTable
{
  public String resolveName(String key)
  {
    return AppState.resolvedName;
  }

  public boolean isAvailable()
  {
    return true;
  }
}
