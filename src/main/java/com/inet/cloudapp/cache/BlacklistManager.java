/*
 * Singleton enum that holds two blacklist rule sets: a local cache of string rules keyed by hash,
 * and a queue of ready-made regex patterns, both open for callers to fill. isBlacklisted tests the
 * cached rules first and tries the patterns only if no cached rule matches.
 */
package com.inet.cloudapp.cache;

import com.inet.xportal.web.cache.LocalCacheManager;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.shiro.util.StringUtils;

public enum BlacklistManager {
	INSTANCE;

	private final BlacklistCacheManager instance = new BlacklistCacheManager();

	public BlacklistCacheManager blacklist() {
		return instance;
	}

	public ConcurrentLinkedQueue<Pattern> getRegExBlacklist() {
		return instance.blacklistRegex;
	}

	public class BlacklistCacheManager extends LocalCacheManager<String> {

		private ConcurrentLinkedQueue<Pattern> blacklistRegex = new ConcurrentLinkedQueue<>();

		private BlacklistCacheManager() {
			super("blacklist");
		}

	}

	/**
	 * Null or empty input is never blacklisted, and no rule is tried.
	 */
	public boolean isBlacklisted(String string) {
		if (string == null || !StringUtils.hasLength(string)) {
			return false;
		}
		if (testStringRules(string)) {
			return true;
		}
		return testRegExRules(string);
	}

	/**
	 * The patterns are used as given with find, so a match anywhere in the string counts.
	 */
	private boolean testRegExRules(String string) {
		for (Pattern pattern : getRegExBlacklist()) {
			Matcher matcher = pattern.matcher(string);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean testStringRules(String string) {
		boolean result = false;
		// Each rule is wrapped as a case-insensitive whole-word regex. For example, rule "spam"
		// becomes \b(spam)\b, which matches "Spam offer" but not "spammer". Every rule is compiled
		// again on every call.
		for (String hash : (Set<String>) (Set) instance.getKeys()) {
			String ruleString = (String) instance.getItem(hash);
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("\\b(");
				sb.append(ruleString);
				sb.append(")\\b");
				Matcher matcher = Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE).matcher(string);
				result = matcher.find();
				if (result) {
					break;
				}
			} catch (PatternSyntaxException regExException) { // rule is not RegEx
				result = string.contains(ruleString);
				if (result) {
					break;
				}
			}
		}
		return result;
	}

}
