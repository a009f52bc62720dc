package s;

import dev.velteren.VelterenClient;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_746;

public class _IlI11Ill1IIIlII11III extends class_437 {
	// Height of a content panel
	private static final int _IllIIIIIlIlII1l1lI1I = 540;
	// Horizontal padding inside a panel
	private static final int _11lIl1IIl1111IIIIIll = 24;
	// Top padding inside a panel
	private static final int _lll1ll1lIlllIl11lI1I = 22;
	private final Map<String, Integer> _l1IlIIIlI1IlIIll1ll1 = new HashMap<>();
	private float _l1111III1lll1lII11I1;
	private float _1111Il11ll1IIl1lIlll;
	// Search field above the waypoint list
	private final _1lIII11I1111I1lllI11 _1lIlIIlll1IlII1l1II1_2 = new _1lIII11I1111I1lllI11(null, 32);
	// Structures found by the last locator search, nearest first
	private List<_lll1ll1lIlllIl11lI1I> _I1I1I11Il1llI1111l1l = List.of();
	// Whether a locator search is running
	private boolean _II1lllll1IIl11I1lIl1;
	// Error of the last locator search, or null
	private String _1IIlI1111lIIl1111l11;
	// Waypoint open in the editor
	private Waypoint _1Ill1I1lIl1I1l1lII11;

	// Rectangle with a caption: x, y, width, height, caption
	record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
			float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {}
	// Clickable area: x, y, width, height and the action it runs
	record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
			float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
		boolean _1lIII11I1111I1lllI11(double mx, double my) {
			return mx >= _1lIII11I1111I1lllI11 && my >= _IllIIIIIlIlII1l1lI1I
					&& mx < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
					&& my < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
		}
	}
	// Locator hit: type, waypoint name, x, y (null on the surface), z and an optional value from the locator
	record _lll1ll1lIlllIl11lI1I(LocatorType _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
			int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
			Integer _l1II111l111l1IIll1ll) {}
	// Button styles
	enum _ll111lllI1l1ll1lII1l { MAIN, GHOST, DANGER }
	// Text run with its font style and colour
	record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11,
			Render.Style _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {}

	// Radar sweep: a 40° sector fading in towards its edge, then the pointer line and its tip
	private static void _IllIIIIIlIlII1l1lI1I(Graphics2D g, BufferedImage image, float scale) {
		int width = image.getWidth();
		// #39FF5A
		int rgb = 0x39FF5A;
		float center = width / 2.0F;
		float radius = 200 * scale;

		for (int py = 0; py < width; py++) {
			for (int px = 0; px < width; px++) {
				float dx = px + 0.5F - center;
				float dy = py + 0.5F - center;
				float distance = (float) Math.hypot(dx, dy);

				if (distance > radius) {
					continue;
				}

				double toDegrees = Math.toDegrees(Math.atan2(dx, -dy));

				if (toDegrees < 0 || toDegrees > 40) {
					continue;
				}

				float t = (float) (toDegrees / 40);
				image.setRGB(px, py, Math.round(0.3F * t * t * Math.min(1, radius - distance) * 255) << 24 | rgb);
			}
		}

		g.translate(210, 210);
		float tipX = (float) Math.sin(Math.toRadians(40)) * 200;
		float tipY = (float) -Math.cos(Math.toRadians(40)) * 200;
		g.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 0.18F));
		g.draw(new Line2D.Float(0, 0, tipX, tipY));
		g.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1));
		g.draw(new Line2D.Float(0, 0, tipX, tipY));
		g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 0.25F));
		g.fill(new Ellipse2D.Float(tipX - 8, tipY - 8, 16, 16));
		g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1));
		g.fill(new Ellipse2D.Float(tipX - 4, tipY - 4, 8, 8));
	}

	// Arrow icon with a soft glow
	private static void _11lIl1IIl1111IIIIIll(Graphics2D g, BufferedImage image, float scale) {
		g.translate(16, 19);

		Path2D.Float arrow = new Path2D.Float();
		arrow.moveTo(0, -13);
		arrow.lineTo(9, 10);
		arrow.lineTo(0, 5);
		arrow.lineTo(-9, 10);
		arrow.closePath();

		for (float[] fs : new float[][]{{8, 0.08F}, {4, 0.2F}}) {
			g.setStroke(new BasicStroke(fs[0], BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, fs[1]));
			g.draw(arrow);
		}

		g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1));
		g.fill(arrow);
	}

	// Reads the two numbers of an "a / b" counter text, or null if it has another form
	private static int[] _11lIl1IIl1111IIIIIll() {
		String[] parts = ClientState.counterText.split(" / ");

		if (parts.length != 2) {
			return null;
		}

		try {
			return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String _lll1ll1lIlllIl11lI1I() {
		if (VelterenClient.structures instanceof DemoStructures) {
			return "Демо-данные";
		}
		if (ClientState.connection != ClientState.Connection.LOGGED_IN) {
			return "Нужен вход: раздел «Настройки»";
		}
		Generations.Info generation = Generations.find(s.Category.current());
		if (generation == null) {
			return "Генерация не определена";
		}
		int others = generation.worlds().size() - 1;
		if (others <= 0) {
			return "Генерация №" + generation.number();
		}
		return "Генерация №" + generation.number()
				+ ", мир с " + others + (others % 10 == 1 && others % 100 != 11 ? " другой анархией" : " другими анархиями");
	}

	// Runs every enabled locator around the player and replaces the locator waypoints of this world
	private void _ll111lllI1l1ll1lII1l() {
		class_746 player = field_22787.field_1724;
		if (player == null || field_22787.field_1687 == null) {
			return;
		}
		List<LocatorType> types = new ArrayList<>();
		for (LocatorType type : LocatorType.values()) {
			if (Config.instance.locatorTypes.contains(type.name())) {
				types.add(type);
			}
		}
		List<CompletableFuture<List<Locator.Result>>> futures = types.stream()
				.map(type -> VelterenClient.structures.locate(type, player.method_31477(),
						player.method_31478(), player.method_31479())).toList();
		_II1lllll1IIl11I1lIl1 = true;
		_1IIlI1111lIIl1111l11 = null;
		CompletableFuture.allOf(futures.toArray(n -> new CompletableFuture[n])).whenComplete((v, e) -> field_22787.execute(() -> {
			_II1lllll1IIl11I1lIl1 = false;
			List<_lll1ll1lIlllIl11lI1I> found = new ArrayList<>();
			for (int index = 0; index < types.size(); index++) {
				LocatorType type = (LocatorType)types.get(index);
				CompletableFuture<List<Locator.Result>> future = (CompletableFuture<List<Locator.Result>>)futures.get(index);
				if (!future.isCompletedExceptionally()) {
					List<Locator.Result> hits = future.join();
					Config.instance.waypoints.removeIf(existing -> type.name()
							.equals(existing.source) && existing.isCurrentWorld());
					int number = 1;
					for (Locator.Result hit : hits) {
						Waypoint waypoint = Waypoint.create(type.title + " " + number, hit.x(),
								hit.y() == null ? 0 : hit.y(),
								hit.z(), type.color, type.name());
						waypoint.label = type.label + " " + number;
						waypoint.onSurface = hit.y() == null;
						Config.instance.waypoints.add(waypoint);
						found.add(new _lll1ll1lIlllIl11lI1I(type, waypoint.name, hit.x(),
								hit.y(), hit.z(), hit.detail()));
						number++;
					}
				}
			}
			if (e != null) {
				Throwable cause = e instanceof CompletionException && e.getCause() != null ? e.getCause() : e;
				_1IIlI1111lIIl1111l11 = cause instanceof Locator.LocateException ? cause.getMessage()
						: "Не удалось выполнить поиск";
			}
			// Nearest first
			found.sort((a, b) -> Integer.compare(_1lIII11I1111I1lllI11(a._11lIl1IIl1111IIIIIll(),
					a._ll111lllI1l1ll1lII1l()), _1lIII11I1111I1lllI11(b._11lIl1IIl1111IIIIIll(), b._ll111lllI1l1ll1lII1l())));
			_I1I1I11Il1llI1111l1l = found;
			if (!found.isEmpty()) {
				_1lIII11I1111I1lllI11((class_6880) class_3417.field_14622, 1.6F, 0.5F);
			}
			_l1IlIIIlI1IlIIll1ll1.remove("found");
			Config.instance.save();
			ClientState.refresh();
		}));
	}

	private void _lIIlIIlIIllIII11IlI1(class_332 graphics, int x, int y) {
		int listWidth = 400;
		_11lIl1IIl1111IIIIIll(graphics, x + listWidth, y);
		int left = x + _11lIl1IIl1111IIIIIll;
		int width = listWidth - 48;
		int top = y + _lll1ll1lIlllIl11lI1I;
		_IllIIIIIlIlII1l1lI1I(graphics, "Метки", left, top, 19.0F, -920334);
		_1lIII11I1111I1lllI11(graphics,
				"Только этого мира: у каждой анархии свои", left, top + 27,
				12.5F, -7432559);
		class_746 player = field_22787.field_1724;
		_1lIII11I1111I1lllI11(graphics, _1lIlIIlll1IlII1l1II1_2, left, top + 52, width - 48, 40.0F, "Найти метку", null);
		_1lIII11I1111I1lllI11(graphics, left + width - 40, top + 52, 40.0F, 40.0F, null, "plus", _ll111lllI1l1ll1lII1l.MAIN,
				player != null, () -> {
					Waypoint waypoint = Waypoint.create("Метка "
							+ ((int)Config.instance.waypoints.stream()
							.filter(Waypoint::isCurrentWorld).count() + 1), player.method_31477(),
							player.method_31478(), player.method_31479(), -12976294, null);
					Config.instance.waypoints.add(waypoint);
					Config.instance.save();
					_1lIII11I1111I1lllI11(waypoint);
				});
		List<Waypoint> waypoints = Config.instance.waypoints.stream()
				.filter(Waypoint::isCurrentWorld).toList();
		if (_1Ill1I1lIl1I1l1lII11 != null && !waypoints.contains(_1Ill1I1lIl1I1l1lII11)) {
			_1Ill1I1lIl1I1l1lII11 = null;
		}
		String query = _1lIlIIlll1IlII1l1II1_2._11lIl1IIl1111IIIIIll.toLowerCase(Locale.ROOT);
		List<Waypoint> shown = waypoints.stream().filter(w -> w.name.toLowerCase(Locale.ROOT).contains(query)).toList();
		float rowY = top + 104;
		float bottom = y + _IllIIIIIlIlII1l1lI1I - _11lIl1IIl1111IIIIIll + 6;
		if (shown.isEmpty()) {
			_1lIII11I1111I1lllI11(graphics,
					field_22787.field_1687 == null
							? "Зайди в мир, чтобы увидеть его метки."
							: waypoints.isEmpty()
							? "Меток пока нет. «+» ставит метку там, где ты стоишь."
							: "Ничего не найдено.",
					left, rowY + 4.0F, width, 12.5F, 18.0F, -10919588);
		}
		int first = _1lIII11I1111I1lllI11("marks", left, rowY, width, bottom - rowY, Math.max(0, shown.size() - 1));
		_1lIII11I1111I1lllI11(graphics, left, Math.round(rowY), width, Math.round(bottom - rowY));
		int index = first;
		for (; index < shown.size() && rowY < bottom; rowY += 58, index++) {
			Waypoint waypoint = (Waypoint)shown.get(index);
			int selectedMark = waypoint == _1Ill1I1lIl1I1l1lII11 ? 1 : 0;
			boolean hovered = _1lIII11I1111I1lllI11(left, rowY, width, 52.0F);
			Render.roundRect(graphics, left, Math.round(rowY), width, 52, 13, selectedMark == 0 && !hovered ? -15657965 : -15262951);
			if (selectedMark != 0) {
				Render.fill(graphics, left, Math.round(rowY) + 8, 2, 36, -12976294);
			}
			Render.roundRect(graphics, left + 11, Math.round(rowY + 9.0F), 34, 34, 10, Colors.withAlpha(waypoint.color, 0.16F));
			_1lIII11I1111I1lllI11(graphics, waypoint, left + 11 + 9, rowY + 9.0F + 9.0F, 16.0F);
			String distance = _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) < 0 ? "" : _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) + " м";
			float distanceWidth = _1lIII11I1111I1lllI11(distance, 13.0F, Render.Style.BOLD);
			_IllIIIIIlIlII1l1lI1I(graphics,
					Render.ellipsize(waypoint.name, width - 57 - distanceWidth - 20.0F, 14.0F, Render.Style.BOLD), left + 57,
					rowY + 11.0F, 14.0F, waypoint.hidden ? -7432559 : -920334);
			_1lIII11I1111I1lllI11(graphics,
					Render.ellipsize(waypoint.describe() + (waypoint.hidden
							? ", скрыта"
							: "death".equals(waypoint.source) ? ", место смерти"
								: LocatorType.find(waypoint.source) != null
								? ", от локатора" : ""), width - 57 - distanceWidth - 20.0F, 12.0F, Render.Style.REGULAR),
					left + 57, rowY + 29.0F, 12.0F, -7432559);
			_IllIIIIIlIlII1l1lI1I(graphics, distance, left + width - 11 - distanceWidth, rowY + 11.0F, 13.0F, -920334);
			String position = _lll1ll1lIlllIl11lI1I(waypoint.x, waypoint.z);
			_1lIII11I1111I1lllI11(graphics, position,
					left + width - 11 - _1lIII11I1111I1lllI11(position, 11.5F, Render.Style.REGULAR),
					rowY + 29.0F, 11.5F, -10919588);
			_1lIII11I1111I1lllI11(left, rowY, width, 52.0F, () -> _1lIII11I1111I1lllI11(waypoint));
		}
		Render.endClip(graphics);
		// Right column: editor of the selected waypoint, or a hint when none is selected
		int editorX = x + listWidth + 24;
		int editorWidth = 1000 - listWidth - 48;
		if (_1Ill1I1lIl1I1l1lII11 == null) {
			_1lIII11I1111I1lllI11(graphics, "tab_waypoints", "Выбери метку слева",
					"Здесь можно переименовать её, поправить координаты, цвет или спрятать из мира.",
					editorX, y, editorWidth, 540.0F);
			return;
		}
		_IllIIIIIlIlII1l1lI1I(graphics, editorX, top, editorWidth, y + _IllIIIIIlIlII1l1lI1I - _11lIl1IIl1111IIIIIll + 6);
	}
}
