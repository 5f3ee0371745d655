/*
 * Stores blacklist rules in the "global-blacklist" collection and fills the in-memory
 * BlacklistManager from them. At startup init seeds the collection from the blacklist.txt
 * resource, but only when it holds no rules. It then reads the stored rules back. Rules flagged as
 * regular expressions are compiled into the manager's pattern list, and the others go into its
 * keyed blacklist under their uuid. Parsing of each file line into rule and comment is done by
 * readRule.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.cache.BlacklistManager;
import com.inet.cloudapp.model.Blacklist;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.BusinessException;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business object for the global blacklist rules.
 *
 */
@Named("BlacklistBO")
public class BlacklistBO extends MagicContentBO<Blacklist> implements BeanInitiateInvoke {

    private static final Logger logger = LoggerFactory.getLogger(BlacklistBO.class);

    @Inject
    public BlacklistBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "global-blacklist");
    }

    /**
     * Passes "rule" as the field list to the inherited add. The seeding loop in init reads a
     * BusinessException from here as an already stored rule.
     */
    @Override
    public String add(Blacklist blackList) throws WebOSBOException {
        return super.add(blackList, new String[] { "rule" });
    }

    protected Class<Blacklist> getClassConvetor() {
        return Blacklist.class;
    }

    /**
     * Splits a line into the rule and the comment following '#'.
     */
    private String[] readRule(String src) {
        // Null or empty input gives null, which init skips.
        if (!StringUtils.hasLength(src)) {
            return null;
        }
        String rule = src.trim();
        String comment = "";
        // The test is > 0, so a '#' in the first column does not split; init never passes such
        // lines because it drops them as whole-line comments.
        if (src.indexOf('#') > 0) {
            int iSeg = src.indexOf('#');

            // Example: "abc #note" and "abc#note" give rule "abc" and comment "note". Without a '#',
            // the whole trimmed line is the rule and the comment is empty.
            rule = src.substring(0, iSeg).trim();
            // The comment keeps any spaces after '#', so "abc # note" gives comment " note". A
            // line like "  # note" gives an empty rule, which init drops.
            comment = src.substring(iSeg + 1);
        }

        return new String[] { rule, comment };

    }

    /**
     * Seeds the blacklist from blacklist.txt when it is empty, then loads all
     * rules into the BlacklistManager.
     */
    public void init() {

        // Seeding runs only on an empty collection, so changes to blacklist.txt do not reach a
        // store that already holds rules.
        if (count() <= 0) {

            logger.debug("init blacklist data from blacklist.txt file");

            InputStream is = ResourceUtil.getResourceAsInputStream(
                    "blacklist.txt");
            // A missing resource skips seeding and goes straight to loading the stored rules.
            if (is != null) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        // Lines starting with '#' are whole-line comments. An empty line makes
                        // readRule return null, and a line of spaces gives an empty rule; both are
                        // skipped below.
                        if (!line.startsWith("#")) {
                            logger.debug("Rule {} is parsing...", line);
                            String[] sRule = readRule(line);
                            if (sRule != null && StringUtils.hasLength(sRule[0])) {
                                Blacklist rule = new Blacklist();
                                rule.setComment(sRule[1]);
                                rule.setRule(sRule[0]);
                                // A rule containing '(' is marked as a regular expression. For
                                // example "(foo|bar)" is later compiled as a pattern, while
                                // "foo.bar" is kept as a plain string.
                                rule.setRegExrule(sRule[0].indexOf('(') > -1);
                                try {
                                    this.add(rule);
                                } catch (BusinessException e) {
                                    // A duplicate only logs, and seeding goes on with the next
                                    // line.
                                    logger.debug("Rule {} is already stored", sRule[0]);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other failure stops seeding at that line. Rules added before it stay stored.
                    logger.error("Exception:", e);
                } finally {
                    // Closing is attempted whatever happened above, and a failed close is ignored.
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }

        }

        // This runs whether or not seeding happened, so the manager is filled from the store, not
        // from the file.
        SearchDTO<Blacklist> sDto = this.query();
        if (sDto != null && sDto.getTotal() > 0) {
            for (Blacklist rule : sDto.getItems()) {
                // Pattern.compile throws PatternSyntaxException for an invalid expression; it is
                // not caught here and ends init.
                if (rule.isRegExrule()) {
                    BlacklistManager.INSTANCE.getRegExBlacklist()
                            .add(Pattern.compile(rule.getRule()));
                } else {
                    BlacklistManager.INSTANCE.blacklist().setItem(rule.getUuid(), rule.getRule());
                }
            }
        }

    }
}
