/*
 * Adapts one page configuration and one adapter instance to the SoomlaConnector callbacks. Most
 * overrides return a single value read from config (tags, summary, url, title, author, name) or
 * from loader (resolved or fallback name). ﻛ is the setup step: it loads the web view script from
 * the remote configuration, then registers one PageAdListener per page whose isEnabled is false.
 * Each listener carries an AdsSettings chain that buildNode builds from the pages map.
 * transformString turns encoded constants into the strings that ﺙ compares the fallback name
 * against, and the static counters lastIndex and nextIndex are shared by every instance and by
 * transformString.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.soomla.traceback.IAgent;
import com.soomla.traceback.SoomlaConnector;

import java.util.Iterator;
import java.util.List;

/**
 * SoomlaConnector that supplies the traceback agent with values taken from the page configuration.
 */
public final class AdConnector extends SoomlaConnector {
  /**
   * Shared by all instances and the static decoder. lastIndex and nextIndex are each set from the
   * other plus a constant, modulo 128, so both stay in 0..127. The parity of that step picks the
   * branch a method takes.
   */
  public static int lastIndex = 0;

  public static int nextIndex = 1;

  /**
   * Subtracted from every character in transformString after offset has been added.
   */
  public static int shiftKey = 114;

  /**
   * Source of the resolved and fallback names; it is also handed to each PageAdListener.
   */
  public AdapterInstance loader;

  /**
   * Page configuration read by most accessors; its pages map, keyed by label, drives both
   * buildNode and ﻛ.
   */
  public PageRecord config;

  /**
   * Passed unchanged to every PageAdListener created in ﻛ.
   */
  public BridgeCallDispatcher listener;

  /**
   * Decodes a string by shifting its characters, rotating them and optionally reversing them.
   */
  public static String transformString(boolean reverse, int offset, int count, String encodedString, int rotation)
  {
    Object source = encodedString;
    // A null string leaves source null, so the character loop throws NullPointerException whenever
    // count is above zero.
    if (encodedString != null) {
      int counter = lastIndex + 123;
      nextIndex = counter % 128;
      if (counter % 2 == 0) {
        source = encodedString.toCharArray();
        int trap = ((Object[]) null).length;
      } else {
        source = encodedString.toCharArray();
      }
    }
    char[] rawChars = (char[]) source;
    char[] newChars = new char[count];
    int counter = nextIndex + 109;
    lastIndex = counter % 128;
    int parity = counter % 2;
    // Only the first count characters are read, so the encoded string must be at least count long.
    // Each one becomes raw + offset - shiftKey, wrapped to 16 bits by the char cast.
    for (int i = 0; i < count; i++) {
      newChars[i] = (char) (rawChars[i] + offset);
      newChars[i] -= shiftKey;
    }
    if (rotation > 0)
    {
      char[] rotated = new char[count];
      System.arraycopy(newChars, 0, rotated, 0, count);
      // This is a left rotation by rotation places: with count 5 and rotation 2, "abcde" becomes
      // "cdeab" because the first two characters move to the end. A rotation above count makes
      // split negative and arraycopy throws.
      int split = count - rotation;
      System.arraycopy(rotated, 0, newChars, split, rotation);
      System.arraycopy(rotated, rotation, newChars, 0, split);
      int rotationCounter = nextIndex + 115;
      lastIndex = rotationCounter % 128;
      int rotationParity = rotationCounter % 2;
    }
    // Reversal runs after rotation, so with both applied "abcde" ends as "baedc".
    if (reverse)
    {
      char[] reversed = new char[count];
      for (int i = 0; i < count; i++) {
        reversed[i] = newChars[count - i - 1];
      }
      newChars = reversed;
    }
    return new String(newChars);
  }

  /**
   * Constructor.
   *
   * @param context A context for the ad agent to be provided with.
   * @param config  The current configuration for this ad page.
   * @param agent   The agent passed on to the base connector.
   */
  public AdConnector(Context context, PageRecord config,
                     IAgent agent, BridgeCallDispatcher listener, AdapterInstance loader) {
    super(context, agent);

    this.config = config;
    this.listener = listener;
    this.loader = loader;
  }

  /**
   * The agent's ad fields are the config's tag list.
   */
  @Override
  public final List<String> getAdFields() {
    int counter = nextIndex + 63;
    lastIndex = counter % 128;
    List<String> tags;
    if (counter % 2 == 0) {
      tags = this.config.getTags();
    } else {
      tags = this.config.getTags();
      int trap = 3 / 0;
    }
    return tags;
  }

  /**
   * The SDK version string comes from the loader's resolved name, not from the config.
   */
  @Override
  public final String getFullSdkVersion() {
    int counter = nextIndex + 63;
    lastIndex = counter % 128;
    String name;
    if (counter % 2 != 0) {
      name = this.loader.resolveName();
      ((AdConnector) null).superHashCode();
    } else {
      name = this.loader.resolveName();
    }
    return name;
  }

  /**
   * Builds a linked chain by following labels: each page's label is looked up in the pages map and
   * the page found there becomes the next link. Example: A labelled "b" maps to B, and B's label
   * has no entry, so the result is AdsSettings(A, AdsSettings(B, null)). The chain has to end at a
   * label with no page; labels that loop back never reach the null case.
   */
  public final AdsSettings buildNode(PageInfo info) {
    int counter = nextIndex + 13;
    lastIndex = counter % 128;
    int parity = counter % 2;
    if (info != null) {
      PageInfo linked = (PageInfo) config.getPages().get(info.getLabel());
      return new AdsSettings(info, buildNode(linked));
    }
    int nullCounter = lastIndex + 69;
    nextIndex = nullCounter % 128;
    if (nullCounter % 2 != 0) {
      return null;
    }
    int trap = 82 / 0;
    return null;
  }

  /**
   * Returns the config summary.
   */
  @Override
  public final String ﱡ() {
    int counter = nextIndex + 25;
    lastIndex = counter % 128;
    String summary;
    if (counter % 2 != 0) {
      summary = this.config.getSummary();
      ((AdConnector) null).superHashCode();
    } else {
      summary = this.config.getSummary();
    }
    int after = lastIndex + 51;
    nextIndex = after % 128;
    int parity = after % 2;
    return summary;
  }

  /**
   * Maps the loader's fallback name to a config match. A null or empty name gives null.
   */
  @Override
  public final String ﺙ() {
    int counter = nextIndex + 97;
    lastIndex = counter % 128;
    String fallback;
    if (counter % 2 != 0) {
      fallback = this.loader.fallbackName();
      boolean empty = TextUtils.isEmpty(fallback);
      int trap = 5 / 0;
      if (empty) {
        return null;
      }
    } else {
      fallback = this.loader.fallbackName();
      if (TextUtils.isEmpty(fallback)) {
        return null;
      }
    }
    // Decoded constants act as exclusion values. A fallback equal to the first one, or to
    // whichever of the other two the counter parity selects, yields null. Any other value goes to
    // config.findMatch, which receives a second loader.fallbackName() call rather than the local
    // copy.
    if (!transformString(true, 184, 7, "", 5).intern().equals(fallback)) {
      int check = nextIndex + 87;
      lastIndex = check % 128;
      if (check % 2 != 0
              ? !transformString(true, 17818, 90, "", 92).intern().equals(fallback)
              : !transformString(false, 185, 8, "", 8).intern().equals(fallback)) {
        return this.config.findMatch(this.loader.fallbackName());
      }
    }
    return null;
  }

  /**
   * Returns the config url.
   */
  @Override
  public final String ﻏ() {
    int counter = nextIndex + 75;
    lastIndex = counter % 128;
    int parity = counter % 2;
    String url = this.config.getUrl();
    int after = lastIndex + 63;
    nextIndex = after % 128;
    if (after % 2 != 0) {
      return url;
    }
    int trap = 23 / 0;
    return url;
  }

  /**
   * Returns the config title.
   */
  @Override
  public final String ﻐ() {
    int counter = lastIndex + 125;
    nextIndex = counter % 128;
    String title;
    if (counter % 2 == 0) {
      title = this.config.getTitle();
      int trap = ((Object[]) null).length;
    } else {
      title = this.config.getTitle();
    }
    int after = nextIndex + 95;
    lastIndex = after % 128;
    int parity = after % 2;
    return title;
  }

  /**
   * Loads the web view script from the remote configuration, then registers an ad listener
   * for every page whose flag is not set.
   */
  @Override
  public final void ﻛ() {
    // With no remote config the script step is skipped, but page listeners are still registered.
    RemoteConfig2 remoteConfig = config.getConfig();
    if (remoteConfig != null) {
      // A non-empty token loads the script by token alone. Otherwise the title and url are passed,
      // with null as the first argument.
      if (TextUtils.isEmpty(remoteConfig.getToken())) {
        loadWebViewJs(null, remoteConfig.getTitle(), remoteConfig.getUrl());
      } else {
        loadWebViewJs(remoteConfig.getToken());
        int counter = nextIndex + 17;
        lastIndex = counter % 128;
        int parity = counter % 2;
      }
    }

    // Each key is walked and its page is fetched again from the map. A key mapped to null would
    // throw at isEnabled.
    Iterator<String> iterator = this.config.getPages().keySet().iterator();
    while (iterator.hasNext()) {
      int counter = lastIndex + 99;
      nextIndex = counter % 128;
      PageInfo page;
      if (counter % 2 == 0) {
        String key = iterator.next();
        page = (PageInfo) config.getPages().get(key);
        boolean skip = page.isEnabled();
        int trap = 89 / 0;
        if (skip) {
          continue;
        }
      } else {
        String key = iterator.next();
        page = (PageInfo) config.getPages().get(key);
        if (page.isEnabled()) {
          continue;
        }
      }
      // Each registered page gets its own chain and its own PageAdListener. All of them share this
      // connector, listener, loader and the config store, and the chains of different pages may
      // contain the same linked pages.
      AdsSettings settings = this.buildNode(page);
      this.addAdListener(new PageAdListener(
              this, this.listener, this.loader, settings, this.config.getStore()));
    }
    int counter = lastIndex + 33;
    nextIndex = counter % 128;
    int parity = counter % 2;
  }

  /**
   * Returns the raw fallback name, unlike ﺙ, which filters it and maps it through the config.
   */
  @Override
  public final String ｋ() {
    int counter = lastIndex + 79;
    nextIndex = counter % 128;
    String fallback;
    if (counter % 2 == 0) {
      fallback = this.loader.fallbackName();
      int trap = 13 / 0;
    } else {
      fallback = this.loader.fallbackName();
    }
    int after = lastIndex + 121;
    nextIndex = after % 128;
    if (after % 2 != 0) {
      return fallback;
    }
    ((AdConnector) null).superHashCode();
    return fallback;
  }

  /**
   * Returns the config author.
   */
  @Override
  public final String ﾇ() {
    int counter = lastIndex + 113;
    nextIndex = counter % 128;
    int parity = counter % 2;
    String author = this.config.getAuthor();
    int after = lastIndex + 31;
    nextIndex = after % 128;
    int afterParity = after % 2;
    return author;
  }

  /**
   * Returns the config name.
   */
  @Override
  public final String ﾒ() {
    int counter = lastIndex + 65;
    nextIndex = counter % 128;
    String name;
    if (counter % 2 == 0) {
      name = this.config.getName();
      int trap = ((Object[]) null).length;
    } else {
      name = this.config.getName();
    }
    int after = lastIndex + 19;
    nextIndex = after % 128;
    if (after % 2 != 0) {
      return name;
    }
    int trap = ((Object[]) null).length;
    return name;
  }

  /**
   * Gives code in this class a way to call the superclass hashCode.
   */
  private int superHashCode() {
    return super.hashCode();
  }

  /**
   * The encoding name is resolved by PageRecord from the whole config, not from one field.
   */
  public final String getEncodingName() {
    return PageRecord.nameOf(this.config);
  }
}
