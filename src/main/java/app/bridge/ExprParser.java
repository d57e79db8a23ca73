/*
 * Turns a token list into a tree of statement actions (Action2) and expression nodes (Node) by
 * recursive descent. The parse methods share one cursor, position: each reads tokens with
 * nextToken and steps back with position-- when a token belongs to its caller. Statements go
 * through parseFactor. Expressions pass through a precedence chain: parseLogical, parseRelational,
 * parseAdditive, parseMultiplicative, parsePostfix, then parsePrimary. Every action and node that
 * is built is looked up in a static cache, so structurally equal pieces share one instance. All
 * keywords, punctuation and messages come from decodeString over tables that the static
 * initializer loads, and every failure goes through failWith, which logs and throws.
 */
package app.bridge;

import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances hold only the cursor and the source names. Every node they build goes into the static
 * HashMaps, which all instances share and which this class never clears.
 */
public final class ExprParser {

    /**
     * Encoded character table read by decodeString. initTables sets it once in the static
     * initializer, and every token text and message the parser compares or prints is drawn from
     * it, so it and xorKey must be set before any other member runs.
     */
    public static char[] charTable;
    /**
     * Multiplier for the per-position key in decodeString; only the low 16 bits of each product
     * xorKey * i are used.
     */
    public static long xorKey;

    // --- Kích hoạt lớp bộ nhớ đệm (cache) AST ---
    public static Map<Node, Node> nodeCache = new HashMap<>();
    // --- Kích hoạt lớp bộ nhớ đệm (cache) tác vụ ---
    public static Map<Action2, Action2> valueCache = new HashMap<>();

    /**
     * Cursor into the token list, shared by every parse method. Each method leaves it just after
     * the last token it owns, so parsing one list at a time per instance is required; parseProgram
     * resets it to 0.
     */
    public int position = 0;
    /**
     * fileName and sourceText only feed the location text in failWith and the Context3.of calls
     * attached to nodes.
     */
    public String fileName;
    public String sourceText;

    static {
        // Runs before any static or instance use, so decodeString never sees unset tables.
        initTables();
    }

    public ExprParser(String fileName, String source) {
        this.fileName = fileName;
        this.sourceText = source;
    }

    /**
     * Past the end this returns null instead of failing, so a caller that calls matches on the
     * result must know a token remains.
     */
    public final ParamEntry peekToken(List<ParamEntry> tokens) {
        try {
            return position < tokens.size() ? tokens.get(position) : null;
        } catch (Exception e) {
            // failWith never returns normally, so throw null is not reached; it only tells the
            // compiler that the branch ends. The same pattern follows every failWith call below.
            failWith(decodeString(1222, '\0', 37).intern(), e);
            throw null;
        }
    }

    /**
     * Returns the token at the cursor and advances it by one.
     */
    public final ParamEntry nextToken(List<ParamEntry> tokens) {
        try {
            if (position < tokens.size()) {
                return tokens.get(position++);
            } else {
                // The RuntimeException that failWith throws here is caught by the catch below.
                // Running past the end is therefore logged twice, and the second report carries
                // the first as its cause.
                failWith(decodeString(1164, '\0', 24).intern(), null);
                throw null;
            }
        } catch (Exception e) {
            failWith(decodeString(1188, '\0', 34).intern(), e);
            throw null;
        }
    }

    /**
     * The token has already been consumed by the caller. On mismatch, the expected and the actual
     * text are each wrapped in the same one-character string, and context is used only to enrich
     * the message.
     */
    public final void expectToken(ParamEntry token, String expected, Object context, String failMessage) {
        if (!token.matches(expected)) {
            String msg = buildMessage(
                    decodeString(1163, '\0', 1).intern() + expected + decodeString(1163, '\0', 1).intern(),
                    decodeString(1163, '\0', 1).intern() + token.getText() + decodeString(1163, '\0', 1).intern(),
                    context, failMessage);
            failWith(msg, null);
            throw null;
        }
    }

    /**
     * The context and extra parts are optional: a null drops both the label and the value, so
     * buildMessage(e, a, null, null) holds only the expected and the actual text.
     */
    public static String buildMessage(String expected, String actual, Object context, String extra) {
        String contextStr = context != null ? decodeString(1259, '\u4078', 7).intern() + context : "";
        String extraStr = extra != null ? decodeString(1289, '\0', 3).intern() + extra : "";
        return decodeString(1266, '\0', 9).intern() + expected + contextStr
                + decodeString(1275, '\u4bd0', 14).intern() + actual + extraStr;
    }

    /**
     * The location is fileName and sourceText joined by a separator. The detailed message reaches
     * only AdLogger; the thrown RuntimeException carries a fixed text plus the cause.
     */
    public final void failWith(String message, Throwable cause) {
        String location = decodeString(1292, '\0', 7).intern() + fileName + decodeString(779, '\0', 1).intern()
                + sourceText;
        AdLogger.logFailure(location, message, cause);
        throw new RuntimeException(decodeString(1299, '\0', 28).intern(), cause);
    }

    /**
     * program := nodeList
     */
    public final RuleChain parseProgram(List<ParamEntry> tokens) {
        // Resets the cursor so a parser reused for another token list starts at its first token.
        position = 0;
        // A program must begin with the block-opening token, the same one that starts a nested
        // block in parseFactor and a map literal in parsePrimary. parseNodeList then consumes
        // everything up to and including the matching closer.
        expectToken(nextToken(tokens), decodeString(0, '\0', 1).intern(), null, decodeString(1, '\0', 42).intern());
        return parseNodeList(tokens);
    }

    /**
     * nodeList := factor* followed by the closing token of the block.
     */
    public final RuleChain parseNodeList(List<ParamEntry> tokens) {
        List<Action2> nodes = new ArrayList<>();
        ParamEntry peek = peekToken(tokens);
        // Nested blocks are consumed by parseFactor recursing into parseNodeList, so any closer
        // seen by this loop belongs to this level.
        while (!peek.matches(decodeString(761, '\0', 1).intern())) {
            nodes.add(parseFactor(tokens));
            peek = peekToken(tokens);
        }
        // Consumes the closer that the loop only peeked at.
        position++; // skip the closing token

        Action2 key = new RuleChain(nodes);

        // The first chain seen becomes the canonical one, and later equal chains get that same
        // instance back, even from other parser instances, because the map is static. The cast
        // relies on any key equal to a RuleChain being a RuleChain.
        Action2 cachedAction = valueCache.get(key);
        if (cachedAction == null) {
            valueCache.put(key, key);
            cachedAction = key;
        }
        return (RuleChain) cachedAction; // Ép kiểu về RuleChain khi trả về
    }

    /**
     * Parses one statement; every created action is shared through the cache.
     */
    public final Action2 parseFactor(List<ParamEntry> tokens) {
        // The first token selects the statement form. If no keyword matches, the default branch at
        // the end steps back and parses an expression statement.
        String tokenText = nextToken(tokens).getText();

        if (tokenText.equals(decodeString(43, '\0', 1).intern())) {
            // A lone terminator is an empty statement: an ElementChain with a null expression. It
            // is the same token that ends an expression statement at the end of this method.
            Action2 empty = new ElementChain(null);
            Action2 cse = valueCache.get(empty);
            if (cse == null) {
                valueCache.put(empty, empty);
                cse = empty;
            }
            return cse;
        }
        if (tokenText.equals(decodeString(44, '\0', 2).intern())) {
            expectToken(nextToken(tokens), decodeString(107, '\ub8d9', 1).intern(), null,
                    decodeString(108, '\0', 40).intern());
            Node condExpr = parseLogical(tokens);
            expectToken(nextToken(tokens), decodeString(148, '\0', 1).intern(), condExpr,
                    decodeString(149, '\ud89f', 44).intern());
            Action2 thenBranch = parseFactor(tokens);
            Action2 elseBranch = null;

            // The else part is optional. The bounds test comes first so that peekToken's null at
            // the end of input is never dereferenced.
            if (position < tokens.size() && peekToken(tokens).matches(decodeString(193, '\0', 4).intern())) {
                // Consumes the else keyword. The inner parseFactor for thenBranch checks for an
                // else before this level does, so an else attaches to the nearest conditional:
                // cond A, cond B, s1, else, s2 gives the else to B.
                position++;
                elseBranch = parseFactor(tokens);
            }

            Action2 conditionChain = new ConditionNode(condExpr, thenBranch, elseBranch);
            Action2 cse = valueCache.get(conditionChain);
            if (cse == null) {
                valueCache.put(conditionChain, conditionChain);
                cse = conditionChain;
            }
            return cse;
        }
        // Three-part header, then a body. The first part is optional and ended by the terminator,
        // the middle part is required and ended by the terminator, and the last part is optional
        // and ended by the closer. For example, opener, terminator, x, terminator, closer gives
        // condExpr null, exprA x and exprB null.
        if (tokenText.equals(decodeString(46, '\0', 3).intern())) {
            expectToken(nextToken(tokens), decodeString(107, '\ub8d9', 1).intern(), null,
                    decodeString(197, '\0', 41).intern());
            Node condExpr = parseSecondary(tokens, decodeString(43, '\0', 1).intern());
            Node exprA = parseLogical(tokens);
            expectToken(nextToken(tokens), decodeString(43, '\0', 1).intern(), exprA,
                    decodeString(238, '\0', 33).intern());
            Node exprB = parseSecondary(tokens, decodeString(148, '\0', 1).intern());
            Action2 exprC = parseFactor(tokens);
            Action2 shortIf = new FallbackChain(condExpr, exprA, exprB, exprC);
            Action2 cse = valueCache.get(shortIf);
            if (cse == null) {
                cse = shortIf;
                valueCache.put(shortIf, shortIf);
            }
            return cse;
        }
        // A condition in opener and closer, then a single body with no else part, built as a
        // ConditionalStep.
        if (tokenText.equals(decodeString(49, '\uc991', 5).intern())) {
            expectToken(nextToken(tokens), decodeString(107, '\ub8d9', 1).intern(), null,
                    decodeString(307, '\u4900', 43).intern());
            Node condExpr = parseLogical(tokens);
            expectToken(nextToken(tokens), decodeString(148, '\0', 1).intern(), null,
                    decodeString(350, '\uf7ba', 47).intern());
            Action2 body = parseFactor(tokens);
            Action2 conditionalStep = new ConditionalStep(condExpr, body);
            Action2 cse = valueCache.get(conditionalStep);
            if (cse == null) {
                cse = conditionalStep;
                valueCache.put(conditionalStep, conditionalStep);
            }
            return cse;
        }
        // The expression is optional. When the terminator follows the keyword directly, it is only
        // peeked here, and the expectToken after the if/else consumes it on both paths.
        if (tokenText.equals(decodeString(54, '\ud8d4', 6).intern())) {
            Action2 jsonMap;

            if (peekToken(tokens).matches(decodeString(43, '\0', 1).intern())) {
                jsonMap = new LabelFactory(null);
                Action2 jsonMapping = valueCache.get(jsonMap);
                if (jsonMapping == null) {
                    valueCache.put(jsonMap, jsonMap);
                    jsonMapping = jsonMap;
                }
                jsonMap = jsonMapping;
            } else {
                Action2 jsonPath = new LabelFactory(parseLogical(tokens));
                jsonMap = valueCache.get(jsonPath);
                if (jsonMap == null) {
                    valueCache.put(jsonPath, jsonPath);
                    jsonMap = jsonPath;
                }
            }

            expectToken(nextToken(tokens), decodeString(43, '\0', 1).intern(), jsonMap,
                    decodeString(652, '\uc099', 36).intern());
            return jsonMap;
        }
        // The keyword must be followed directly by the terminator. A fresh instance is built each
        // time, and the cache hands back the first equal one.
        if (tokenText.equals(decodeString(60, '\u21cb', 5).intern())) {
            expectToken(nextToken(tokens), decodeString(43, '\0', 1).intern(), null,
                    decodeString(688, '\ua5b0', 35).intern());
            Action2 block = new HandlerDecodingChain();
            Action2 cse = valueCache.get(block);
            if (cse == null) {
                cse = block;
                valueCache.put(block, block);
            }
            return cse;
        }
        // Same shape as the previous form: keyword plus terminator, with no operands.
        if (tokenText.equals(decodeString(65, '\u4c35', 8).intern())) {
            expectToken(nextToken(tokens), decodeString(43, '\0', 1).intern(), null,
                    decodeString(723, '\0', 38).intern());
            Action2 pipeBlock = new HandlerWrapper();
            Action2 cse = valueCache.get(pipeBlock);
            if (cse == null) {
                cse = pipeBlock;
                valueCache.put(pipeBlock, pipeBlock);
            }
            return cse;
        }
        // A nested block is parsed by parseNodeList, whose RuleChain result is itself an Action2.
        if (tokenText.equals(decodeString(0, '\0', 1).intern())) {
            return parseNodeList(tokens);
        }
        // The form is block, keyword, opener, name, closer, block, which becomes a FallbackHandler
        // over both blocks and the name.
        if (tokenText.equals(decodeString(73, '\u94f3', 3).intern())) {
            expectToken(nextToken(tokens), decodeString(0, '\0', 1).intern(), null,
                    decodeString(397, '\ua294', 44).intern());
            RuleChain function3 = parseNodeList(tokens);
            expectToken(nextToken(tokens), decodeString(441, '\0', 5).intern(), null,
                    decodeString(446, '\0', 53).intern());
            expectToken(nextToken(tokens), decodeString(107, '\ub8d9', 1).intern(), null,
                    decodeString(499, '\0', 41).intern());
            ParamEntry token3 = nextToken(tokens);
            ParamEntry.ValueKind expectedKind = ParamEntry.ValueKind.IDENTIFIER;
            String kindMessage = decodeString(540, '\ucbdf', 27).intern();
            // The name is checked by token kind rather than text, so any identifier-kind token is
            // accepted.
            if (!token3.getKind().equals(expectedKind)) {
                failWith(buildMessage(expectedKind.toString(), token3.getKind().toString(), function3, kindMessage),
                        null);
                throw null;
            }
            // The name becomes a ResourceRequest interned through nodeCache, in the same way as
            // variable references built in parsePrimary.
            Node left = new ResourceRequest(token3.getText(), Context3.of(sourceText, token3.getSource()));
            Node cachedLeft = nodeCache.get(left);
            if (cachedLeft == null) {
                cachedLeft = left;
                nodeCache.put(left, left);
            }
            // This cast assumes that the node cached under an equal key is a ResourceRequest.
            ResourceRequest resource = (ResourceRequest) cachedLeft;
            expectToken(nextToken(tokens), decodeString(148, '\0', 1).intern(), null,
                    decodeString(567, '\0', 39).intern());
            expectToken(nextToken(tokens), decodeString(0, '\0', 1).intern(), null,
                    decodeString(606, '\u3685', 46).intern());
            RuleChain function2 = parseNodeList(tokens);
            Action2 f = new FallbackHandler(function3, function2, resource);
            Action2 cse = valueCache.get(f);
            if (cse == null) {
                cse = f;
                valueCache.put(f, f);
            }
            return cse;
        }

        // No keyword matched, so this steps back and the token just read begins the expression.
        position--;
        Node directExpr = parseLogical(tokens);
        expectToken(nextToken(tokens), decodeString(43, '\0', 1).intern(), directExpr,
                decodeString(76, '\u25c8', 31).intern());
        // An expression statement is the expression wrapped in an ElementChain after its
        // terminator is checked.
        Action2 base = new ElementChain(directExpr);
        Action2 cse = valueCache.get(base);
        if (cse == null) {
            cse = base;
            valueCache.put(base, base);
        }
        return cse;
    }

    /**
     * Optional expression closed by stopToken; returns null when the part is empty.
     */
    public final Node parseSecondary(List<ParamEntry> tokens, String stopToken) {
        // An empty part consumes the stop token and yields null, so callers must accept a null
        // Node.
        if (peekToken(tokens).matches(stopToken)) {
            position++;
            return null;
        }
        Node expr = parseLogical(tokens);
        // The stop token is appended to the message so the report names what was missing.
        expectToken(nextToken(tokens), stopToken, expr, decodeString(271, '\0', 36).intern() + stopToken);
        return expr;
    }

    /**
     * Logical level, right-associative.
     */
    public final Node parseLogical(List<ParamEntry> tokens) {
        // The right side is parsed by recursing into parseLogical, so a op b op c becomes a op (b
        // op c). Only two operators live at this level, and both bind looser than every relational
        // operator.
        Node left = parseRelational(tokens);

        // This bounds test keeps nextToken from failing when the expression ends the input.
        if (position < tokens.size()) {
            // The context comes from the left operand's getDepth value, taken before the operator
            // is read.
            Context3 opt = Context3.of(sourceText, left.getDepth());
            String op = nextToken(tokens).getText();
            Node node;

            if (op.equals(decodeString(762, '\0', 2).intern())) {
                node = new AdCondition(left, parseLogical(tokens), opt);
            } else if (op.equals(decodeString(764, '\uf13f', 2).intern())) {
                node = new CompactText(left, parseLogical(tokens), opt);
            } else {
                // The token is not an operator of this level, so it is stepped back for a caller
                // such as the terminator check in parseFactor.
                position--;
                return left;
            }
            // Interned like every other node, so equal operator nodes share one instance.
            Node cse = nodeCache.get(node);
            if (cse == null) {
                nodeCache.put(node, node);
                cse = node;
            }
            return cse;
        }
        return left;
    }

    /**
     * Six binary operators. Right-hand recursion makes them right-associative as well: a op b op c
     * becomes a op (b op c), with additive expressions as the leaves.
     */
    public final Node parseRelational(List<ParamEntry> tokens) {
        Node left = parseAdditive(tokens);

        if (position < tokens.size()) {
            Context3 opt = Context3.of(sourceText, left.getDepth());
            String op = nextToken(tokens).getText();
            Node node;

            if (op.equals(decodeString(766, '\0', 2).intern())) {
                node = new PairNode(left, parseRelational(tokens), opt);
            } else if (op.equals(decodeString(768, '\0', 2).intern())) {
                node = new PairRule(left, parseRelational(tokens), opt);
            } else if (op.equals(decodeString(770, '\u20ff', 1).intern())) {
                node = new ResourceKeyProvider(left, parseRelational(tokens), opt);
            } else if (op.equals(decodeString(771, '\0', 1).intern())) {
                node = new SecondaryNode(left, parseRelational(tokens), opt);
            } else if (op.equals(decodeString(772, '\0', 2).intern())) {
                node = new PairComparison(left, parseRelational(tokens), opt);
            } else if (op.equals(decodeString(774, '\u64c9', 2).intern())) {
                node = new PairDecoder(left, parseRelational(tokens), opt);
            } else {
                position--;
                return left;
            }
            Node cse = nodeCache.get(node);
            if (cse == null) {
                nodeCache.put(node, node);
                cse = node;
            }
            return cse;
        }
        return left;
    }

    /**
     * Unlike the levels above, this one loops, so it is left-associative: for a op b op c, left
     * becomes (a op b) after the first pass and ((a op b) op c) after the second, with each step
     * interned before it becomes left.
     */
    public final Node parseAdditive(List<ParamEntry> tokens) {
        Node left = parseMultiplicative(tokens);

        while (position < tokens.size()) {
            Context3 opt = Context3.of(sourceText, left.getDepth());
            String op = nextToken(tokens).getText();
            Node node;

            if (op.equals(decodeString(776, '\u2735', 1).intern())) {
                node = new AddExpression(left, parseMultiplicative(tokens), opt);
            } else if (op.equals(decodeString(777, '\0', 1).intern())) {
                node = new ArithmeticOp(left, parseMultiplicative(tokens), opt);
            } else {
                position--;
                return left;
            }
            Node cse = nodeCache.get(node);
            if (cse == null) {
                nodeCache.put(node, node);
                cse = node;
            }
            left = cse;
        }
        return left;
    }

    /**
     * Same loop shape as parseAdditive, but the operands come from parsePostfix, so these
     * operators bind tighter: in a, additive op, b, multiplicative op, c, the multiplicative node
     * over b and c becomes the right operand.
     */
    public final Node parseMultiplicative(List<ParamEntry> tokens) {
        Node left = parsePostfix(tokens);

        while (position < tokens.size()) {
            Context3 opt = Context3.of(sourceText, left.getDepth());
            String op = nextToken(tokens).getText();
            Node node;

            if (op.equals(decodeString(778, '\uc6eb', 1).intern())) {
                node = new ProbeDecoder(left, parsePostfix(tokens), opt);
            } else if (op.equals(decodeString(779, '\0', 1).intern())) {
                node = new DivisionOperator(left, parsePostfix(tokens), opt);
            } else if (op.equals(decodeString(780, '\u62f7', 1).intern())) {
                node = new ModuloOperator(left, parsePostfix(tokens), opt);
            } else {
                position--;
                return left;
            }
            Node cse = nodeCache.get(node);
            if (cse == null) {
                nodeCache.put(node, node);
                cse = node;
            }
            left = cse;
        }
        return left;
    }

    /**
     * Despite its name, sep is the token that ends the list; the elements are full logical
     * expressions separated by the fixed separator token.
     */
    public final List<Node> parseList(List<ParamEntry> tokens, String sep) {
        return parseDelimited(tokens, sep, this::parseLogical);
    }

    /**
     * Reads a list whose elements are produced by mapper, separated by the fixed separator and
     * closed by endToken.
     */
    public final <T> List<T> parseDelimited(List<ParamEntry> tokens, String endToken, ArgMapper<T> mapper) {
        List<T> elements = new ArrayList<>();

        // Peeks by consuming: if the first token is endToken, the list is empty and the closer is
        // already consumed. For example, a lone endToken yields [].
        boolean first = !nextToken(tokens).matches(endToken);
        if (first) {
            // Steps back so the mapper sees the first token of the element.
            position--;

            elements.add(mapper.apply(tokens));
            ParamEntry next = nextToken(tokens);
            // After each element the next token decides what happens. For a, separator, b,
            // endToken: [a] is built, the separator is seen, [a, b] is built, endToken is seen and
            // the loop exits. A separator placed right before endToken makes the mapper try to
            // parse endToken as an element.
            while (next.matches(decodeString(1140, '\0', 1).intern())) {
                elements.add(mapper.apply(tokens));
                next = nextToken(tokens);
            }

            // The last token read must be endToken; the elements collected so far are passed only
            // as message context.
            expectToken(next, endToken, elements,
                    decodeString(1141, '\0', 22).intern() + endToken + decodeString(1163, '\0', 1).intern());
        }

        return elements;
    }

    /**
     * Parses calls and index accesses that follow a primary expression.
     */
    public final Node parsePostfix(List<ParamEntry> tokens) {
        // Postfix operations chain from left to right: x, call, index builds an index access over
        // a call over x, because each result becomes expr for the next pass.
        Node expr = parsePrimary(tokens);
        while (position < tokens.size()) {
            String op = nextToken(tokens).getText();
            // The same marker token must also follow the keyword handled in parsePrimary before
            // its parseCall.
            if (op.equals(decodeString(781, '\0', 1).intern())) {
                expr = parseCall(expr, tokens);
            } else if (op.equals(decodeString(782, '\u4d99', 1).intern())) {
                expr = parseMemberAccess(expr, tokens);
            } else {
                // The token is not a postfix marker, so it is stepped back for the enclosing
                // level.
                position--;
                return expr;
            }
        }
        return expr;
    }

    /**
     * Parses an index access, optionally followed by an assignment.
     */
    public final Node parseMemberAccess(Node target, List<ParamEntry> tokens) {
        // The opener was already consumed by parsePostfix. The closer checked next is the same one
        // that ends list literals.
        Node subscript = parseLogical(tokens);
        expectToken(nextToken(tokens), decodeString(804, '\0', 1).intern(), subscript,
                decodeString(976, '\0', 35).intern());

        // One more token is read without a bounds test to look for an assignment, so an index
        // access cannot be the last token of the input.
        ParamEntry token = nextToken(tokens);
        // The node's context comes from the token that follows the closer, not from the subscript.
        Context3 opt = Context3.of(sourceText, token.getSource());

        if (token.matches(decodeString(783, '\0', 1).intern())) {
            // Gán giá trị
            Node value = parseLogical(tokens);
            // The value is a full logical expression, so everything to its right that parseLogical
            // accepts becomes the assigned value.
            Node node = new JsonPutter(target, subscript, value, opt);
            Node cse = nodeCache.get(node);
            if (cse == null) {
                cse = node;
                nodeCache.put(node, node);
            }
            return cse;
        } else {
            // Chỉ trả về dữ liệu
            position--; // hoàn trả token
            // Read-only access after the lookahead token has been stepped back.
            Node node = new JsonPathSelector(target, subscript, opt);
            Node cse = nodeCache.get(node);
            if (cse == null) {
                cse = node;
                nodeCache.put(node, node);
            }
            return cse;
        }
    }

    /**
     * Callback used by parseDelimited to parse one element starting at the shared cursor.
     */
    public interface ArgMapper<T> {
        T apply(List<ParamEntry> tokens);
    }

    /**
     * Parses a method call with optional type arguments.
     */
    public final Node parseCall(Node target, List<ParamEntry> tokens) {
        // The token after the call marker must be a symbol, which becomes the method name.
        ParamEntry token = nextToken(tokens);
        String method;
        List<Node> types = null;
        if (token.isSymbol()) {
            method = token.getText();
        } else {
            failWith(decodeString(858, '\0', 28).intern() + token, null);
            throw null;
        }

        token = nextToken(tokens);
        // An optional type-argument list, with its own opener and closer, may come before the
        // argument opener. Without it, the argument opener must follow the name directly.
        if (token.matches(decodeString(770, '\u20ff', 1).intern())) {
            types = parseArgs(tokens);
            expectToken(nextToken(tokens), decodeString(107, '\ub8d9', 1).intern(), types,
                    decodeString(886, '\0', 63).intern());
        } else if (!token.matches(decodeString(107, '\ub8d9', 1).intern())) {
            failWith(decodeString(949, '\0', 27).intern() + token, null);
            throw null;
        }

        // Arguments run up to the closer and may be empty.
        List<Node> args = parseList(tokens, decodeString(148, '\0', 1).intern());

        Context3 opt = Context3.of(method, token.getSource());

        Node node = new MethodCallNode(target, method, types, args, opt);
        Node cse = nodeCache.get(node);
        if (cse == null) {
            cse = node;
            nodeCache.put(node, node);
        }
        return cse;
    }

    /**
     * The type-argument list ends at the relational closing token, and each element goes through
     * TypeArgMapper.
     */
    public final List<Node> parseArgs(List<ParamEntry> tokens) {
        return parseDelimited(tokens, decodeString(771, '\0', 1).intern(), new TypeArgMapper(this));
    }

    /**
     * Parses a primary expression; any failure inside is reported again with this level's message.
     */
    public final Node parsePrimary(List<ParamEntry> tokens) {
        try {
            // The first token's kind decides the form; its source position is the context for most
            // nodes built below.
            ParamEntry t0 = nextToken(tokens);
            Context3 opt = Context3.of(sourceText, t0.getSource());

            // One token of lookahead after a symbol tells apart an assignment, a function call and
            // a plain reference.
            if (t0.isSymbol()) {
                String sym = t0.getText();
                ParamEntry t1 = nextToken(tokens);
                String t1s = t1.getText();

                // The target is interned as a ResourceRequest, and the assigned value is a full
                // logical expression.
                if (t1s.equals(decodeString(783, '\0', 1).intern())) {
                    Node target = new ResourceRequest(sym, opt);
                    Node cachedTarget = nodeCache.get(target);
                    if (cachedTarget == null) {
                        cachedTarget = target;
                        nodeCache.put(target, target);
                    }
                    Node right = parseLogical(tokens);
                    Node node = new DecodingStage((ResourceRequest) cachedTarget, right, opt);
                    Node cse = nodeCache.get(node);
                    if (cse == null) {
                        cse = node;
                        nodeCache.put(node, node);
                    }
                    return cse;
                }
                // A symbol directly followed by the argument opener is a function call, and its
                // arguments run to the closer.
                if (t1s.equals(decodeString(107, '\ub8d9', 1).intern())) {
                    List<Node> args = parseList(tokens, decodeString(148, '\0', 1).intern());
                    Node call = new FunctionExpression(sym, args, opt);
                    Node cse = nodeCache.get(call);
                    if (cse == null) {
                        cse = call;
                        nodeCache.put(call, call);
                    }
                    return cse;
                }
                // A plain reference: the lookahead token is stepped back.
                position--;
                Node variable = new ResourceRequest(sym, opt);
                Node cse = nodeCache.get(variable);
                if (cse == null) {
                    cse = variable;
                    nodeCache.put(variable, variable);
                }
                return cse;
            }
            // Identifier-kind tokens also go to makeLiteral, where they match none of the numeric
            // or boolean tests and become StringValue nodes.
            if (t0.isIdentifier() || t0.isInteger() || t0.isDecimal() || t0.isBoolean()) {
                return makeLiteral(t0);
            }

            if (t0.getKind() == ParamEntry.ValueKind.STRING) {
                // String-kind tokens become EncodedKey nodes.
                Node encodedKey = new EncodedKey(t0.getText(), opt);
                Node cse = nodeCache.get(encodedKey);
                if (cse == null) {
                    cse = encodedKey;
                    nodeCache.put(encodedKey, encodedKey);
                }
                return cse;
            }
            if (t0.getKind() == ParamEntry.ValueKind.SYMBOL) {
                String onSymbol = t0.getText();
                // This keyword maps to the single instance from ConstantNode.instance(), with no
                // cache lookup.
                if (onSymbol.equals(decodeString(1011, '\u4a0a', 4).intern())) {
                    return ConstantNode.instance();
                }
                // This keyword must be followed by the call marker. It becomes a reference named
                // by the keyword's own text, and a method call is then parsed on it.
                if (onSymbol.equals(decodeString(1015, '\0', 5).intern())) {
                    expectToken(nextToken(tokens), decodeString(781, '\0', 1).intern(), t0,
                            decodeString(1020, '\0', 47).intern());
                    Node self = new ResourceRequest(decodeString(1015, '\0', 5).intern(),
                            Context3.of(sourceText, t0.getSource()));
                    Node cse = nodeCache.get(self);
                    if (cse == null) {
                        cse = self;
                        nodeCache.put(self, self);
                    }
                    return parseCall(cse, tokens);
                }
                return null;
            }
            if (t0.getKind() == ParamEntry.ValueKind.OPERATOR) {
                String onOperator = t0.getText();
                if (onOperator.equals(decodeString(107, '\ub8d9', 1).intern())) {
                    // The group node is cached before its closer is checked; a missing closer
                    // still fails through expectToken.
                    Node logical = parseLogical(tokens);
                    Node group = new GroupExpression(logical, opt);
                    Node cse = nodeCache.get(group);
                    if (cse == null) {
                        cse = group;
                        nodeCache.put(group, group);
                    }
                    expectToken(nextToken(tokens), decodeString(148, '\0', 1).intern(), cse,
                            decodeString(785, '\u402e', 19).intern());
                    return cse;
                }
                if (onOperator.equals(decodeString(782, '\u4d99', 1).intern())) {
                    // List literal whose items are full expressions, closed by the same token that
                    // closes index access.
                    List<Node> items = parseList(tokens, decodeString(804, '\0', 1).intern());
                    Node array = new ListExpression(items, opt);
                    Node cse = nodeCache.get(array);
                    if (cse == null) {
                        cse = array;
                        nodeCache.put(array, array);
                    }
                    return cse;
                }
                if (onOperator.equals(decodeString(0, '\0', 1).intern())) {
                    // Map literal opened by the block-opening token; parseMap reads entries up to
                    // the block closer.
                    Map<String, Node> values = parseMap(tokens);
                    Node json = new JsonMapExpression(values, opt);
                    Node cse = nodeCache.get(json);
                    if (cse == null) {
                        cse = json;
                        nodeCache.put(json, json);
                    }
                    return cse;
                }
                if (onOperator.equals(decodeString(784, '\u2f7a', 1).intern())) {
                    // The operand comes from parsePostfix, so this operator covers a whole postfix
                    // chain: op, x, call becomes NotNode over the call on x.
                    Node right = parsePostfix(tokens);
                    Node chain = new NotNode(right, opt);
                    Node cse = nodeCache.get(chain);
                    if (cse == null) {
                        cse = chain;
                        nodeCache.put(chain, chain);
                    }
                    return cse;
                }
                if (onOperator.equals(decodeString(777, '\0', 1).intern())) {
                    // The unary form is built as ArithmeticOp with a zero literal on the left, so
                    // op 5 becomes ArithmeticOp(0, 5). Its operand is only a primary, so postfix
                    // markers after it apply in parsePostfix to the whole ArithmeticOp.
                    Node right = new LongAttribute(0, opt);
                    Node cachedRight = nodeCache.get(right);
                    if (cachedRight == null) {
                        cachedRight = right;
                        nodeCache.put(right, right);
                    }
                    Node dec = parsePrimary(tokens);
                    Node chain = new ArithmeticOp(cachedRight, dec, opt);
                    Node cse = nodeCache.get(chain);
                    if (cse == null) {
                        cse = chain;
                        nodeCache.put(chain, chain);
                    }
                    return cse;
                }
                // Any other operator token cannot start an expression.
                failWith(decodeString(805, '\ud344', 20).intern() + t0.getText(), null);
                throw null;
            }
            // The remaining token kinds cannot start an expression either.
            failWith(decodeString(825, '\ua488', 17).intern() + t0, null);
            throw null;
        } catch (Exception e) {
            // This catches failures from this level and from all nested parsing, including
            // failWith's own RuntimeException. One failure inside nested primaries is therefore
            // logged once per enclosing parsePrimary, each log wrapping the previous one.
            failWith(decodeString(842, '\u3931', 16).intern(), e);
            throw null;
        }
    }

    /**
     * Entries are copied into a HashMap, so a repeated key keeps only its last value and the
     * source order is not kept.
     */
    public final Map<String, Node> parseMap(List<ParamEntry> tokens) {
        Map<String, Node> jsons = new HashMap<>();

        Iterator<Pair<String, Node>> iter = parseDelimited(tokens, decodeString(761, '\0', 1).intern(),
                entryTokens -> parseEntry(entryTokens)).iterator();

        while (iter.hasNext()) {
            Pair<String, Node> entry = iter.next();
            jsons.put(entry.first, entry.second);
        }

        return jsons;
    }

    public final Pair<String, Node> parseEntry(List<ParamEntry> tokens) {
        // Keys must be identifier-kind tokens; string-kind tokens are rejected.
        ParamEntry key = nextToken(tokens);
        if (!key.isIdentifier()) {
            failWith(decodeString(1067, '\u04ec', 24).intern() + key, null);
            throw null;
        }
        String label = key.getText();
        // The key must be followed by the key-value separator; the label serves as message
        // context.
        expectToken(nextToken(tokens), decodeString(1091, '\0', 1).intern(), label,
                decodeString(1092, '\0', 48).intern());
        // Each value is a full logical expression, so the separator between entries must be a
        // token that parseLogical does not accept as an operator.
        return new Pair<>(label, parseLogical(tokens));
    }

    /**
     * Output character i is charTable[startIndex + i] XOR the low 16 bits of xorKey * i XOR start.
     * For i = 0 the product is 0, so the first character is the table entry XOR start. startIndex
     * + length must stay within the 1327 table entries, or the array access throws. Callers intern
     * each result.
     */
    public static String decodeString(int startIndex, char start, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            int encryptedValue = charTable[startIndex + i];
            // The long multiplication wraps on overflow, and the cast keeps only its low 16 bits.
            char key = (char) (xorKey * i);
            result[i] = (char) (encryptedValue ^ key ^ start);
        }
        return new String(result);
    }

    /**
     * Loads the encoded string table.
     */
    public static void initTables() {
        long xs = 8759970039433848914L;
        char[] chars = new char[1327];
        byte[] array = "".getBytes(StandardCharsets.ISO_8859_1);
        // asCharBuffer reads two bytes per char in ByteBuffer's default big-endian order, so 1327
        // chars take 2654 bytes. ISO-8859-1 maps each string char below 256 to one byte.
        ByteBuffer.wrap(array).asCharBuffer().get(chars, 0, 1327);
        xorKey = xs;
        // The fields are assigned only after the fill, so neither is set if get throws.
        charTable = chars;
    }

    /**
     * Builds a literal node from a token that parsePrimary has already classified.
     */
    public final Node makeLiteral(ParamEntry t0) {
        Context3 opt = Context3.of(sourceText, t0.getSource());

        Node node;
        if (t0.isInteger()) {
            try {
                // A text beyond Integer.MAX_VALUE, such as 3000000000 against 2147483647, throws
                // NumberFormatException here; the catch below swallows it and the long attempt
                // follows.
                int i = Integer.parseInt(t0.getText());
                node = new LongAttribute(i, opt);
                Node cse = nodeCache.get(node);
                if (cse == null) {
                    cse = node;
                    nodeCache.put(node, node);
                }
                return cse;
            } catch (Exception e) {
                // too large for int, retry as long
            }
            try {
                // A text beyond Long.MAX_VALUE (9223372036854775807) fails again and falls through
                // to the StringValue at the end, so such an integer keeps its text.
                long l = Long.parseLong(t0.getText());
                node = new LongAttribute(l, opt);
                Node cse = nodeCache.get(node);
                if (cse == null) {
                    cse = node;
                    nodeCache.put(node, node);
                }
                return cse;
            } catch (Exception e) {
                // falls back to a string value
            }
        } else if (t0.isDecimal()) {
            // parseDouble is not guarded here; a NumberFormatException goes up to parsePrimary's
            // catch and is reported there.
            double d = Double.parseDouble(t0.getText());
            node = new LongAttribute(d, opt);
            Node cse3 = nodeCache.get(node);
            if (cse3 == null) {
                cse3 = node;
                nodeCache.put(node, node);
            }
            return cse3;
        } else if (t0.isBoolean()) {
            // Boolean.parseBoolean is true only for the text true in any letter case; every other
            // text gives false.
            boolean b = Boolean.parseBoolean(t0.getText());
            node = new LongAttribute(b, opt);
            Node cse3 = nodeCache.get(node);
            if (cse3 == null) {
                cse3 = node;
                nodeCache.put(node, node);
            }
            return cse3;
        }

        // default string
        node = new StringValue(t0.getText(), opt);
        // Reached by identifier-kind tokens and by integers too large for a long.
        Node cse3 = nodeCache.get(node);
        if (cse3 == null) {
            cse3 = node;
            nodeCache.put(node, node);
        }
        return cse3;
    }

    /**
     * Maps one type argument; only encoded keys and resource requests are accepted.
     */
    private static final class TypeArgMapper implements ArgMapper<Node> {
        /**
         * Subtracted from every value that decodeText looks up in the table.
         */
        public static int shift = 164;
        /**
         * Lookup table that decodeText indexes with each offset input value.
         */
        public static char[] decodeChars = {};
        /**
         * The flags choose the input source. The byte input is tested first, so while useByteInput
         * is true the char and int inputs are ignored.
         */
        public static boolean useCharInput = true;
        public static boolean useByteInput = true;

        /**
         * The parser whose shared cursor, parsePrimary and failWith each apply call uses.
         */
        private final ExprParser parser;

        TypeArgMapper(ExprParser parser) {
            this.parser = parser;
        }

        /**
         * Walks the chosen input from its last element to its first, so the output comes out
         * reversed. Each value is offset by shift1, which is added for bytes (signed in Java, -128
         * to 127) and subtracted for chars and ints, then used as an index into decodeChars, and
         * shift is subtracted from the value found there.
         */
        public static String decodeText(String text, int shift1, int[] buffer, String bytes) {
            byte[] byteData = (bytes != null)
                    ? bytes.getBytes(StandardCharsets.ISO_8859_1)
                    : null;
            char[] textChars = (text != null) ? text.toCharArray() : null;
            char[] table = decodeChars;
            int start = shift;

            if (useByteInput) {
                char[] result = new char[byteData.length];
                for (int k = 0; k < result.length; k++) {
                    int idx = (byteData.length - 1) - k;
                    int sample = table[byteData[idx] + shift1];
                    result[k] = (char) (sample - start);
                }
                return new String(result);
            }
            if (useCharInput) {
                char[] outChars = new char[textChars.length];
                for (int j = 0; j < outChars.length; j++) {
                    int idx = (textChars.length - 1) - j;
                    int sample = table[textChars[idx] - shift1];
                    outChars[j] = (char) (sample - start);
                }
                return new String(outChars);
            }
            char[] result = new char[buffer.length];
            for (int i = 0; i < result.length; i++) {
                int idx = (buffer.length - 1 - i);
                int sample = table[buffer[idx] - shift1];
                result[i] = (char) (sample - start);
            }
            return new String(result);
        }

        @Override
        public Node apply(List<ParamEntry> tokens) {
            // Consumes tokens from the parser's shared cursor, exactly as parsePrimary does for
            // any other caller.
            Node argNode = parser.parsePrimary(tokens);
            // Only these two node types are accepted. A symbol followed by an assignment yields a
            // DecodingStage and one followed by arguments yields a FunctionExpression, so both are
            // rejected.
            if (argNode instanceof EncodedKey || argNode instanceof ResourceRequest) {
                return argNode;
            }
            // The rejected node is appended to the message before failWith logs it and throws.
            parser.failWith(decodeText(null, 127, null, "").intern() + argNode, null);
            throw null;
        }
    }
}
