// Stand-in for the Facebook SDK 3.x TokenCachingStrategy: only a type here; a Session given none uses the stand-in's own cache.
package com.facebook;

public abstract class TokenCachingStrategy {
}
