/*
 * Relays an HTTP proto request's outcome to a: failures call a.f with -3 for a network error, else
 * 1; a success is stored in a.h, then passed to a.f directly or posted through a.g wrapped in a c.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
   final a a;

   b(a a) {
      this.a = a;
   }

   @Override
   public void onFailed(HttpClient.HttpStateError state) {
      if(state == HttpClient.HttpStateError.NETWORK_ERROR) {
         this.a.f(-3);
      } else {
         this.a.f(1);
      }

   }

   @Override
   public void onSuccess(String result) {
      this.a.h = result;
      if(this.a.a()) {
         this.a.f(result);
      } else {
         this.a.g.post(new c(this, result));
      }

   }
}
