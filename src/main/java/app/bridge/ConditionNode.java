package app.bridge;

public final class ConditionNode extends Action2 {
    public Node condition;
    public Action2 thenBranch;
    public Action2 elseBranch;

    public ConditionNode(Node _cond, Action2 _then, Action2 _else) {
        this.condition = _cond;
        this.thenBranch = _then;
        this.elseBranch = _else;
    }
    public static int opCount;
    public static int opState = 1;
    public static long key = -8723350558721707289L;

    // Deciphers str; the first four characters of the result are dropped.
    public static String decode(String str) {
        char[] chars = null;
        int step = opCount + 123;
        opState = step % 128;
        boolean missing;
        if (step % 2 != 0) {
            missing = str == null;
        } else {
            try {
                int fault = 71 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
            missing = str == null;
        }
        if (!missing) {
            chars = str.toCharArray();
            opCount = (opState + 37) % 128;
        }
        char[] result = CharCipher.transform(key, chars);
        int i = 4;
        while (i < result.length) {
            int next = opState + 17;
            opCount = next % 128;
            if (next % 2 == 0) {
                result[i] = (char) (int) (result[i] ^ result[i % 4] ^ (i - 4) * key);
                i++;
                continue;
            }
            result[i] = (char) (int) ((result[i] | result[i / 3]) / ((i >>> 5) - key));
            i += 2;
        }
        return new String(result, 4, result.length - 4);
    }

    @Override
    public final Variant execute(Scope ctx, Options opts) {
        int step = opState + 123;
        opCount = step % 128;
        if (step % 2 != 0) {
            boolean met = this.condition.evaluate(ctx, opts).isTruthy();
            try {
                int fault = ((Object[]) null).length;
            } catch (Throwable ex) {
                throw ex;
            }
            if (met) {
                return this.thenBranch.execute(ctx, opts);
            }
        } else if (this.condition.evaluate(ctx, opts).isTruthy()) {
            return this.thenBranch.execute(ctx, opts);
        }

        Action2 elseBranch = this.elseBranch;
        if (elseBranch != null) {
            Variant result = elseBranch.execute(ctx, opts);
            opState = (opCount + 5) % 128;
            return result;
        }
        return new Variant(Boolean.FALSE);
    }

    @Override
    public final boolean equals(Object obj) {
        opState = (opCount + 117) % 128;
        if (this == obj) {
            return true;
        }
        if (obj != null && ConditionNode.class == obj.getClass()) {
            ConditionNode node = (ConditionNode) obj;
            if (this.condition != null) {
                opState = (opCount + 79) % 128;
                if (!this.condition.equals(node.condition)) {
                    return false;
                }
            } else if (node.condition != null) {
                return false;
            }

            if (this.thenBranch == null) {
                if (node.thenBranch != null) {
                    return false;
                }
            } else {
                int step = opCount + 9;
                opState = step % 128;
                if (step % 2 == 0) {
                    boolean same = this.thenBranch.equals(node.thenBranch);
                    try {
                        ((ConditionNode) null).baseHashCode();
                    } catch (Throwable ex) {
                        throw ex;
                    }
                    if (!same) {
                        opState = (opCount + 67) % 128;
                        return false;
                    }
                } else if (!this.thenBranch.equals(node.thenBranch)) {
                    opState = (opCount + 67) % 128;
                    return false;
                }
            }

            if (this.elseBranch != null) {
                int step = opState + 85;
                opCount = step % 128;
                if (step % 2 == 0) {
                    return this.elseBranch.equals(node.elseBranch);
                }
                boolean same = this.elseBranch.equals(node.elseBranch);
                try {
                    int fault = ((Object[]) null).length;
                    return same;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            if (node.elseBranch == null) {
                int step = opCount + 89;
                opState = step % 128;
                return step % 2 != 0;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;

        int conditionHash;
        if (this.condition != null) {
            opState = (opCount + 53) % 128;
            conditionHash = this.condition.hashCode();
        } else {
            conditionHash = 0;
        }
        int result = conditionHash * prime;

        int thenHash;
        if (this.thenBranch != null) {
            opCount = (opState + 3) % 128;
            thenHash = this.thenBranch.hashCode();
            opState = (opCount + 105) % 128;
        } else {
            thenHash = 0;
        }
        result = (result + thenHash) * prime + (this.elseBranch != null ? this.elseBranch.hashCode() : 0);

        int step = opCount + 3;
        opState = step % 128;
        if (step % 2 == 0) {
            try {
                int fault = ((Object[]) null).length;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("").intern());
        sb.append(this.condition);
        sb.append(decode("").intern());
        if (!(this.thenBranch instanceof RuleChain)) {
            sb.append(decode("").intern());
        } else {
            sb.append(decode("").intern());
        }
        sb.append(this.thenBranch);

        if (this.elseBranch != null) {
            opCount = (opState + 33) % 128;
            if (this.elseBranch instanceof RuleChain) {
                int step = opCount + 113;
                opState = step % 128;
                if (step % 2 == 0) {
                    sb.append(decode("").intern());
                    try {
                        int fault = 72 / 0;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                } else {
                    sb.append(decode("").intern());
                }
            } else {
                sb.append(decode("").intern());
            }
            sb.append(decode("").intern());
            if (this.elseBranch instanceof RuleChain) {
                int step = opState + 101;
                opCount = step % 128;
                if (step % 2 != 0) {
                    sb.append(decode("").intern());
                    try {
                        int fault = ((Object[]) null).length;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                } else {
                    sb.append(decode("").intern());
                }
            } else {
                sb.append(decode("").intern());
            }
            sb.append(this.elseBranch);
        }
        return sb.toString();
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
