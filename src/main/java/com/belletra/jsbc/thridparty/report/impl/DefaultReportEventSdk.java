/*
 * Concrete subclass with no members, which Report.init installs in the event slot.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.jsbc.thridparty.report.ReportEventSdk;

public final class DefaultReportEventSdk extends ReportEventSdk {
}
