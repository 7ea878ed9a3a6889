/*
 * Implements AnalyticsConfiguration and takes one as its constructor argument.
 */
package com.brinetia.common.model.singleton.analytics

import config.AnalyticsConfiguration

class Analytics(
    configuration: AnalyticsConfiguration
) : AnalyticsConfiguration
