package com.allmodulelib.BeansLib;

import java.util.LinkedHashMap;

/**
 * A member's outstanding, as GetMemberOutstanding returns it: each field under the key name the request was given.
 */
public class MOutstandingGeSe extends LinkedHashMap<String, String> {
}
