package com.allmodulelib.BeansLib;

import java.util.LinkedHashMap;

/**
 * A recharge, as GetLastRecharge returns it: each field under the key name the request was given.
 */
public class LastRechargeGeSe extends LinkedHashMap<String, String> {
}
