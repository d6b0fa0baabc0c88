/*
 * Concrete subclass with no members, which Report.init installs in the account slot.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.jsbc.thridparty.report.ReportAccountSdk;

public final class DefaultReportAccountSdk extends ReportAccountSdk {
}
