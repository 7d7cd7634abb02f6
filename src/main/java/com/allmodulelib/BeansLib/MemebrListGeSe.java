package com.allmodulelib.BeansLib;

import java.util.LinkedHashMap;

/**
 * A member of the logged-in user, as GetMemberList returns it: each field under the key name the request was given.
 */
public class MemebrListGeSe extends LinkedHashMap<String, String> {
}
