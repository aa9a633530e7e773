// Stand-in for an internal type that ImageManager holds, which cannot be had here; empty.
package com.google.android.gms.common.images;

final class b {
}
