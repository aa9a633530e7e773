/*
 * Declares only fields, and no methods: a static Object and a static HashSet shared by every
 * instance, plus per-instance Context, Handler, ExecutorService and three raw maps.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.ra;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
   static final Object a = new Object();
   static HashSet b = new HashSet();
   Context c;
   Handler d;
   ExecutorService e;
   b f;
   Map h;
   Map i;
   Map j;
   ra g;
}
