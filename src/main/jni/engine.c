/*
 * engine.c - the Go problem engine behind every exercise screen.
 *
 * The same file is built once per screen with -DJNI_CLASS=<package_Class>, so the exported
 * names come out as Java_<package_Class>_InitData and so on. Each library holds one engine in
 * the static variables below.
 *
 * The problem set is plain SGF: one game tree per problem. The root holds the setup stones
 * (AB/AW), the side to play (PL) and a description (C); the variations below it are the right
 * answers. Comments are kept as raw bytes (GB2312) and handed to Java unchanged.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define CAT2(a, b, c) a##b##c
#define CAT(a, b, c) CAT2(a, b, c)
#define FN(n) JNICALL CAT(Java_, JNI_CLASS, _##n)

#define EMPTY 0
#define BLACK 1
#define WHITE 2
#define MAXHIST 400

/* one node of a game tree */
typedef struct {
	int color;        /* BLACK or WHITE for a move, EMPTY for none */
	int pos;          /* column*19+row of the move, -1 for a pass */
	int child, next;  /* first child and next sibling, -1 for none */
	int pl;           /* side to play from PL[], EMPTY when not given */
	int desc, dlen;   /* comment: offset into data[] and length */
	int setup, nsetup; /* AB/AW stones: range in setup[] */
} Node;

/* a position: everything one step of the history has to restore */
typedef struct {
	unsigned char board[361]; /* EMPTY, BLACK or WHITE, index column*19+row */
	jint seq[361];            /* move numbers, 0 for none */
	int last;                 /* last move's point + 1, 0 for none */
	int node;                 /* current node, -1 when off the tree */
	int turn;                 /* side to play */
	int moves;                /* moves played since the problem's start */
} Pos;

static unsigned char *data;   /* copy of the set; comments point into it */
static Node *nodes;
static int nnodes;
static int *setup;            /* setup stones as color*361+point */
static int nsetup;
static int *roots;            /* root node of each problem */
static int nroots;

static Pos cur;               /* the board shown */
static Pos hist[MAXHIST];     /* positions before each step */
static int nhist;
static int idx;               /* current problem */
static int state;             /* 0 answer mode, 1 study mode */

static int grid, half, left, top, layLeft, layTop, laySize;

/* ---------- SGF parsing ---------- */

static int newNode(int parent)
{
	Node *n = &nodes[nnodes];
	int c;

	memset(n, 0, sizeof *n);
	n->pos = n->child = n->next = -1;
	n->setup = nsetup;
	if (parent < 0) {
		roots[nroots++] = nnodes;
	} else if (nodes[parent].child < 0) {
		nodes[parent].child = nnodes;
	} else {
		for (c = nodes[parent].child; nodes[c].next >= 0; c = nodes[c].next)
			;
		nodes[c].next = nnodes;
	}
	return nnodes++;
}

/* SGF point "xy" (a..s) to column*19+row, -1 for anything else (a pass) */
static int point(const unsigned char *v, int len)
{
	if (len < 2 || v[0] < 'a' || v[0] > 's' || v[1] < 'a' || v[1] > 's')
		return -1;
	return (v[0] - 'a') * 19 + (v[1] - 'a');
}

/* stores one property value of node n; id is the property name packed as c1*256+c2 */
static void property(int n, int id, int start, int len)
{
	unsigned char *v = data + start;

	if (n < 0)
		return;
	if (id == 'B' || id == 'W') {
		nodes[n].color = id == 'B' ? BLACK : WHITE;
		nodes[n].pos = point(v, len);
	} else if ((id == 'A' * 256 + 'B' || id == 'A' * 256 + 'W') && point(v, len) >= 0) {
		setup[nsetup++] = ((id & 255) == 'B' ? BLACK : WHITE) * 361 + point(v, len);
		nodes[n].nsetup++;
	} else if (id == 'P' * 256 + 'L' && len > 0) {
		nodes[n].pl = v[0] == 'W' ? WHITE : BLACK;
	} else if (id == 'C') {
		nodes[n].desc = start;
		nodes[n].dlen = len;
	}
}

static void freeData(void)
{
	free(data);
	free(nodes);
	free(setup);
	free(roots);
	data = NULL;
	nodes = NULL;
	setup = roots = NULL;
	nnodes = nsetup = nroots = 0;
	memset(&cur, 0, sizeof cur);
	cur.node = -1;
	nhist = idx = 0;
}

/* parses the set held in data[0..len); returns the number of problems */
static int parse(int len)
{
	int i, j, w, node = -1, sp = 0, id = 0, prev = 0;
	int semis = 1, opens = 1, values = 1;
	int *stack;

	for (i = 0; i < len; i++) {
		semis += data[i] == ';';
		opens += data[i] == '(';
		values += data[i] == '[';
	}
	nodes = malloc(semis * sizeof *nodes);
	roots = malloc(semis * sizeof *roots);
	setup = malloc(values * sizeof *setup);
	stack = malloc(opens * sizeof *stack);

	for (i = 0; i < len; prev = data[i++]) {
		int c = data[i];
		if (c == '(') {
			stack[sp++] = node;
		} else if (c == ')') {
			if (sp > 0)
				node = stack[--sp];
		} else if (c == ';') {
			node = newNode(node);
		} else if (c >= 'A' && c <= 'Z') {
			/* names longer than two letters grow past 0xffff and match nothing */
			if (prev >= 'A' && prev <= 'Z')
				id = id < 0x10000 ? id * 256 + c : id;
			else
				id = c;
		} else if (c == '[') {
			/* value up to the closing ']'; "\x" stands for x and is unescaped in place */
			for (j = w = i + 1; j < len && data[j] != ']'; j++) {
				if (data[j] == '\\' && j + 1 < len)
					j++;
				data[w++] = data[j];
			}
			property(node, id, i + 1, w - i - 1);
			i = j;
		}
	}
	free(stack);
	return nroots;
}

/* ---------- board rules ---------- */

static int chainStones[361];
static unsigned char seen[361];

/* neighbour d (0..3) of point p, -1 off the board */
static int neighbour(int p, int d)
{
	int x = p / 19 + (d == 0) - (d == 1);
	int y = p % 19 + (d == 2) - (d == 3);
	return x < 0 || x > 18 || y < 0 || y > 18 ? -1 : x * 19 + y;
}

/* the chain at p if it has no liberty: returns its size (stones in chainStones), else 0 */
static int deadChain(const unsigned char *b, int p)
{
	int n = 1, i, d, q;

	memset(seen, 0, sizeof seen);
	chainStones[0] = p;
	seen[p] = 1;
	for (i = 0; i < n; i++) {
		for (d = 0; d < 4; d++) {
			q = neighbour(chainStones[i], d);
			if (q < 0 || seen[q])
				continue;
			if (b[q] == EMPTY)
				return 0;
			if (b[q] == b[p]) {
				seen[q] = 1;
				chainStones[n++] = q;
			}
		}
	}
	return n;
}

/* plays color at p with its captures; returns 0 (position unchanged) when occupied or suicide */
static int play(Pos *s, int p, int color)
{
	int d, q, n;

	if (p < 0 || s->board[p] != EMPTY)
		return 0;
	s->board[p] = color;
	for (d = 0; d < 4; d++) {
		q = neighbour(p, d);
		if (q >= 0 && s->board[q] == 3 - color && (n = deadChain(s->board, q)) > 0) {
			while (n-- > 0) {
				s->board[chainStones[n]] = EMPTY;
				s->seq[chainStones[n]] = 0;
			}
		}
	}
	if (deadChain(s->board, p)) {
		s->board[p] = EMPTY;
		return 0;
	}
	s->seq[p] = ++s->moves;
	s->last = p + 1;
	s->turn = 3 - color;
	return 1;
}

/* plays the move of tree node n and makes it the current node */
static void playNode(Pos *s, int n)
{
	if (!play(s, nodes[n].pos, nodes[n].color))
		s->turn = 3 - nodes[n].color;
	s->node = n;
}

/* the child of node n that plays color at p, -1 when there is none */
static int findChild(int n, int p, int color)
{
	int c;

	for (c = n < 0 ? -1 : nodes[n].child; c >= 0; c = nodes[c].next)
		if (nodes[c].pos == p && nodes[c].color == color)
			return c;
	return -1;
}

/* saves the position before a step, dropping the oldest when the history is full */
static void pushHistory(void)
{
	if (nhist == MAXHIST) {
		memmove(hist, hist + 1, (MAXHIST - 1) * sizeof *hist);
		nhist--;
	}
	hist[nhist++] = cur;
}

/* sets up problem i's start position */
static void toProblem(int i)
{
	Node *r = &nodes[roots[i]];
	int k;

	idx = i;
	nhist = 0;
	memset(&cur, 0, sizeof cur);
	for (k = 0; k < r->nsetup; k++)
		cur.board[setup[r->setup + k] % 361] = setup[r->setup + k] / 361;
	cur.node = roots[i];
	cur.turn = r->pl ? r->pl : BLACK;
}

/* ---------- JNI ---------- */

JNIEXPORT jboolean FN(InitData)(JNIEnv *env, jobject thiz, jbyteArray arr, jint len)
{
	freeData();
	state = 0;	/* a screen opens in answer mode, whatever the last one left */
	if (len <= 0)
		return JNI_FALSE;
	data = malloc(len + 1);
	data[len] = 0;
	(*env)->GetByteArrayRegion(env, arr, 0, len, (jbyte *)data);
	if (parse(len) == 0) {
		freeData();
		return JNI_FALSE;
	}
	toProblem(0);
	return JNI_TRUE;
}

JNIEXPORT jboolean FN(UnInitData)(JNIEnv *env, jobject thiz)
{
	freeData();
	return JNI_TRUE;
}

JNIEXPORT void FN(SetCanPaint)(JNIEnv *env, jobject thiz, jint w, jint h)
{
	laySize = w < h ? w : h;
	grid = laySize / 20;
	half = grid / 2 - 1 > 0 ? grid / 2 - 1 : 1;
	layLeft = (w - laySize) / 2;
	layTop = 0;
	left = layLeft + grid;
	top = layTop + grid;
}

JNIEXPORT jint FN(GetGrideWidth)(JNIEnv *env, jobject thiz) { return grid; }
JNIEXPORT jint FN(GetHalfWidth)(JNIEnv *env, jobject thiz) { return half; }
JNIEXPORT jint FN(GetLeft)(JNIEnv *env, jobject thiz) { return left; }
JNIEXPORT jint FN(GetTop)(JNIEnv *env, jobject thiz) { return top; }
JNIEXPORT jint FN(GetLayOutLeft)(JNIEnv *env, jobject thiz) { return layLeft; }
JNIEXPORT jint FN(GetLayOutTop)(JNIEnv *env, jobject thiz) { return layTop; }
JNIEXPORT jint FN(GetLayOutWidth)(JNIEnv *env, jobject thiz) { return laySize; }
JNIEXPORT jint FN(GetLayOutHeight)(JNIEnv *env, jobject thiz) { return laySize; }

/* Java wants 0 black, 1 white, 2 empty */
JNIEXPORT void FN(GetPieces)(JNIEnv *env, jobject thiz, jbyteArray arr)
{
	jbyte out[361];
	int i;

	for (i = 0; i < 361; i++)
		out[i] = cur.board[i] == EMPTY ? 2 : cur.board[i] - 1;
	(*env)->SetByteArrayRegion(env, arr, 0, 361, out);
}

JNIEXPORT void FN(GetSequence)(JNIEnv *env, jobject thiz, jintArray arr)
{
	(*env)->SetIntArrayRegion(env, arr, 0, 361, cur.seq);
}

JNIEXPORT jint FN(GetFixX)(JNIEnv *env, jobject thiz) { return cur.last ? (cur.last - 1) / 19 : -1; }
JNIEXPORT jint FN(GetFixY)(JNIEnv *env, jobject thiz) { return cur.last ? (cur.last - 1) % 19 : -1; }

JNIEXPORT jint FN(GetCurrDesc)(JNIEnv *env, jobject thiz, jbyteArray buf, jint size)
{
	int n;

	if (nroots == 0 || cur.node < 0)
		return 0;
	n = nodes[cur.node].dlen < size ? nodes[cur.node].dlen : size;
	if (n > 0)
		(*env)->SetByteArrayRegion(env, buf, 0, n, (jbyte *)data + nodes[cur.node].desc);
	return n > 0 ? n : 0;
}

/*
 * A touch at pixel (x, y). Returns 0 when nothing can be played there, 1 when a move was played
 * and 2 when the move is legal but not a right answer (answer mode only).
 */
JNIEXPORT jint FN(PutDown)(JNIEnv *env, jobject thiz, jint x, jint y)
{
	int dx = x - left + grid / 2, dy = y - top + grid / 2;
	int col, row, child, reply;
	Pos next = cur;

	if (nroots == 0 || grid <= 0 || dx < 0 || dy < 0)
		return 0;
	col = dx / grid;
	row = dy / grid;
	if (col > 18 || row > 18 || !play(&next, col * 19 + row, cur.turn))
		return 0;
	child = findChild(cur.node, col * 19 + row, cur.turn);
	if (state == 0 && child < 0)
		return 2;
	next.node = child;
	/* in answer mode the opponent's reply (the first child) follows at once */
	if (state == 0 && (reply = nodes[child].child) >= 0)
		playNode(&next, reply);
	pushHistory();
	cur = next;
	return 1;
}

JNIEXPORT jint FN(SetState)(JNIEnv *env, jobject thiz, jint s)
{
	int old = state;
	state = s;
	return old;
}

JNIEXPORT void FN(setMode)(JNIEnv *env, jobject thiz, jint s)
{
	state = s;
}

JNIEXPORT void FN(ToRoot)(JNIEnv *env, jobject thiz)
{
	if (nroots > 0)
		toProblem(idx);
}

JNIEXPORT void FN(ToParent)(JNIEnv *env, jobject thiz)
{
	if (nhist > 0)
		cur = hist[--nhist];
}

JNIEXPORT jint FN(ToNext)(JNIEnv *env, jobject thiz)
{
	if (nroots > 0)
		toProblem(idx + 1 < nroots ? idx + 1 : idx);
	return idx;
}

JNIEXPORT jint FN(ToPerv)(JNIEnv *env, jobject thiz)
{
	if (nroots > 0)
		toProblem(idx > 0 ? idx - 1 : 0);
	return idx;
}

JNIEXPORT jboolean FN(SetToIndex)(JNIEnv *env, jobject thiz, jint i)
{
	if (i < 0 || i >= nroots)
		return JNI_FALSE;
	toProblem(i);
	return JNI_TRUE;
}

/* joseki screen: letters 'A', 'B', ... on the points of the current node's continuations */
JNIEXPORT void FN(GetViewchars)(JNIEnv *env, jobject thiz, jbyteArray arr)
{
	jbyte out[361];
	int c, letter = 'A';

	memset(out, 0, sizeof out);
	for (c = nroots > 0 && cur.node >= 0 ? nodes[cur.node].child : -1; c >= 0; c = nodes[c].next, letter++)
		if (nodes[c].pos >= 0)
			out[nodes[c].pos] = letter;
	(*env)->SetByteArrayRegion(env, arr, 0, 361, out);
}

/* joseki screen: plays the continuation lettered c as one step */
JNIEXPORT void FN(setPiece)(JNIEnv *env, jobject thiz, jchar c)
{
	int n = nroots > 0 && cur.node >= 0 ? nodes[cur.node].child : -1;

	for (; n >= 0 && c > 'A'; c--)
		n = nodes[n].next;
	if (n < 0 || c < 'A')
		return;
	pushHistory();
	playNode(&cur, n);
}
