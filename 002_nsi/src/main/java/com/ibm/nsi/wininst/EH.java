/*
 * Error handler that EH.signal calls use, inheriting all behavior from ErrorHandler.
 */
package com.ibm.nsi.wininst;

public class EH extends ErrorHandler {
}
