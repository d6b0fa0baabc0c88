/*
 * Concrete subclass that Report.init installs as sessionSdk. It only inherits the static userId.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.jsbc.thridparty.report.ReportSession;

public final class DefaultReportSession extends ReportSession {
}
