/*
 * Empty abstract base for account reporting, with nothing to override.
 */
package com.belletra.jsbc.thridparty.report;

public abstract class ReportAccountSdk {
}
