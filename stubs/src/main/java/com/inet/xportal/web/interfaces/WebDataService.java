/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: what a
 * data service answers.
 */
package com.inet.xportal.web.interfaces;

public interface WebDataService {

    Object getResult();
}
