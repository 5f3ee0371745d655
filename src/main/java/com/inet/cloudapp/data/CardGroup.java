package com.inet.cloudapp.data;

/**
 * Group of card type: gift, bank, member, other
 */
public enum CardGroup {
	GIFT, BANK, MEMBER, OTHER
}
