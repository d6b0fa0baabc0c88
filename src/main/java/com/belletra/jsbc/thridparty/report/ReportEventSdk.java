/*
 * Empty abstract base for event reporting, with nothing to override.
 */
package com.belletra.jsbc.thridparty.report;

public abstract class ReportEventSdk {
}
