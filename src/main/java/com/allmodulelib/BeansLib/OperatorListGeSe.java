package com.allmodulelib.BeansLib;

import java.util.LinkedHashMap;

/**
 * An operator, as GetServiceList returns it: each field under the key name the request was given.
 */
public class OperatorListGeSe extends LinkedHashMap<String, String> {
}
