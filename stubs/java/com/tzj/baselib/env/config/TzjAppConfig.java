// Stand-in for the maker's unpublished base library (com.tzj.baselib.env.config.TzjAppConfig),
// replaced from its callers: the base of the app's configuration class; no member is used.
package com.tzj.baselib.env.config;

public class TzjAppConfig {
}
