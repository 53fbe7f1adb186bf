package org.fourthline.cling;

/** Stand-in for Cling's stack settings (the stand-in stack has none to set). */
public class UpnpServiceConfiguration {
}
