/*
 * Function object that builds a new java.net CookieManager on each invocation.
 */
package app.net

import java.net.CookieManager

object CookieManagerFactory : () -> CookieManager {
  override fun invoke(): CookieManager = CookieManager()
}
