/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package com.google.android.gms.ads;

/** What a MediaView shows; the stand-in's ads have none. */
public interface MediaContent {}
