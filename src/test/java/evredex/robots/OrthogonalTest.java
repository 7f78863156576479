/*
 * Drives Orthogonal's event handlers and move step directly, with no engine, through a subclass
 * that turns each Robocode action into a text line such as "ahead 120.000". The subclass answers
 * distance, gun turn and field height queries from fields that the tests set. Each test runs a
 * sequence of events and then compares the recorded lines against what is expected, draining the
 * record as it goes. A second stub gunner counts the collisions and battle rules passed to it, and
 * it is plugged in through the bot's gunner field.
 */
package evredex.robots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import net.sf.robocode.security.HiddenAccess;
import robocode.BattleRules;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.control.events.BattleStartedEvent;

import evredex.fire.AbstractGunner;

/**
 * The rules of Orthogonal, its director and its gunner, on a robot that records what they ask of
 * Robocode instead of doing it.
 */
public class OrthogonalTest {

	/** Stands in for Robocode's peer: records each call, and answers the getters from its fields. */
	static class RecordingOrthogonal extends Orthogonal {
		final List<String> calls = new ArrayList<String>();
		/**
		 * Starts at 100 so that a fresh bot does not count as nearly stopped until a test lowers
		 * it.
		 */
		double distanceRemaining = 100;
		double gunTurnRemaining = 0;

		void record(String name, double value) {
			// Locale.ROOT and three decimals keep the decimal point fixed, so the expected strings
			// match whatever the machine's default locale is.
			calls.add(String.format(Locale.ROOT, "%s %.3f", name, value));
		}
		/**
		 * The setup calls are no-ops, so init can run without a Robocode peer behind the robot.
		 */
		public void setAdjustGunForRobotTurn(boolean independent) {}
		public void setAdjustRadarForGunTurn(boolean independent) {}
		public void setAdjustRadarForRobotTurn(boolean independent) {}
		public void setColors(Color body, Color gun, Color radar) {}
		public void turnGunRight(double degrees) { record("turnGunRight", degrees); }
		public void turnRight(double degrees) { record("turnRight", degrees); }
		public void turnLeft(double degrees) { record("turnLeft", degrees); }
		public void ahead(double distance) { record("ahead", distance); }
		public void back(double distance) { record("back", distance); }
		public void fire(double power) { record("fire", power); }
		public void setFire(double power) { record("setFire", power); }
		public void setTurnRight(double degrees) { record("setTurnRight", degrees); }
		public void setAhead(double distance) { record("setAhead", distance); }
		public void setTurnGunRight(double degrees) { record("setTurnGunRight", degrees); }
		public void setTurnGunLeftRadians(double radians) { record("setTurnGunLeftRadians", radians); }
		public void execute() { calls.add("execute"); }
		public double getBattleFieldHeight() { return 600; }
		public double getDistanceRemaining() { return distanceRemaining; }
		public double getGunTurnRemaining() { return gunTurnRemaining; }

		/**
		 * Returns a copy and clears the record, so each assertion sees only the calls made since
		 * the previous drain.
		 */
		List<String> takeCalls() {
			List<String> taken = new ArrayList<String>(calls);
			calls.clear();
			return taken;
		}
	}

	/** A gunner that keeps what the bot tells it of collisions and rules. */
	static class RecordingGunner extends AbstractGunner {
		int collisions;
		BattleRules givenRules;
		public void recordHitRobot(HitRobotEvent e) { collisions++; }
		public void setBattleRules(BattleRules rules) { givenRules = rules; }
	}

	/**
	 * Runs init and throws away its recorded calls, so tests start from an empty record.
	 */
	static RecordingOrthogonal started() {
		RecordingOrthogonal bot = new RecordingOrthogonal();
		bot.init();
		bot.takeCalls();
		return bot;
	}

	static RobotStatus status(double heading, double gunHeading) {
		HiddenAccess.init();
		// Heading and gun heading are the only values the tests vary, and the gun heading is
		// passed in two positions; HiddenAccess is initialised before its factory is used.
		return HiddenAccess.createStatus(100, 400, 300, heading, gunHeading, gunHeading, 0, 0, 0, 0, 0, 0, 1, 0, 0, 3, 0);
	}

	@Test
	public void initTurnsTheGunAndMovesTurnAndGoWhenNearlyStopped() {
		RecordingOrthogonal bot = new RecordingOrthogonal();
		bot.init();
		assertEquals(Arrays.asList("turnGunRight 90.000"), bot.takeCalls());

		// Per the test name, 5 remaining counts as nearly stopped, so the bot turns 90, goes ahead
		// 300 and turns the gun 45; 8 remaining with a gun still turning gives only execute.
		bot.distanceRemaining = 5;
		bot.move();
		assertEquals(Arrays.asList("setTurnRight 90.000", "setAhead 300.000", "setTurnGunRight 45.000", "execute"),
				bot.takeCalls());
		bot.distanceRemaining = 8;
		bot.gunTurnRemaining = -20;
		bot.move();
		assertEquals(Arrays.asList("execute"), bot.takeCalls());
	}

	@Test
	public void farMovingTargetIsLedFromTheStatusAndFiredOnceTheGunIsNearlyTurned() {
		RecordingOrthogonal bot = started();
		bot.onStatus(new StatusEvent(status(6.2, 0.1)));
		// 197 away at power 0.1 (19.7 a tick) is 10 ticks; crossing the line of sight clockwise at 8,
		// it goes 80 to the side.
		bot.onScannedRobot(new ScannedRobotEvent("target", 100, 3.0, 197, 6.2 + 3.0 + Math.PI / 2 - 2 * Math.PI, 8));
		// Absolute bearing is heading 6.2 plus bearing 3.0; bullet speed is 20 - 3 × 0.1 = 19.7,
		// so 197 / 19.7 = 10 ticks, and 10 ticks at 8 gives 80 sideways. The angle atan(80/197) is
		// added, and 4π brings the expected turn into the range the bot reports.
		double lead = 0.1 - 6.2 - 3.0 - Math.atan(80 / 197.0) + 4 * Math.PI;
		assertEquals(Arrays.asList(String.format(Locale.ROOT, "setTurnGunLeftRadians %.3f", lead)), bot.takeCalls());
		assertEquals(0.1, bot.firingCommand.getPower(), 1e-9);
		assertFalse(bot.firingCommand.isImmediateFire());

		// Gun turns of 3 and -20 degrees still to go hold fire, while -2 releases it with setFire;
		// the move after that goes back to sweeping the gun by 45.
		for (double remaining : new double[] {3, -20}) {
			bot.gunTurnRemaining = remaining;
			bot.move();
			assertEquals(Arrays.asList("execute"), bot.takeCalls());
		}
		bot.gunTurnRemaining = -2;
		bot.move();
		assertEquals(Arrays.asList("setFire 0.100", "execute"), bot.takeCalls());
		bot.move();
		assertEquals(Arrays.asList("setTurnGunRight 45.000", "execute"), bot.takeCalls());
	}

	@Test
	public void stillOrCloseTargetsAreFiredAtFullPowerAtOnce() {
		RecordingOrthogonal bot = started();
		bot.onStatus(new StatusEvent(status(1, 2)));
		ScannedRobotEvent still = new ScannedRobotEvent("target", 100, 1, 400, 2, 0);
		ScannedRobotEvent close = new ScannedRobotEvent("target", 100, 1, 10.9, 2, 8);
		for (ScannedRobotEvent scan : Arrays.asList(still, close)) {
			// The gun is reported as still turning, yet both a still target and one only 10.9 away
			// are fired at power 3 with the blocking fire call; the immediate flag reads false
			// once the move has used it.
			bot.gunTurnRemaining = 20;
			bot.onScannedRobot(scan);
			bot.move();
			assertEquals(Arrays.asList("setTurnGunLeftRadians 0.000", "fire 3.000", "execute"), bot.takeCalls());
			assertFalse(bot.firingCommand.isImmediateFire());
			bot.move();
			assertEquals(Arrays.asList("execute"), bot.takeCalls());
		}
		bot.onScannedRobot(still);
		// At 11.1 the target is no longer close enough, so this later scan leaves the command
		// without immediate fire.
		bot.onScannedRobot(new ScannedRobotEvent("target", 100, 1, 11.1, 2, 8));
		assertFalse(bot.firingCommand.isImmediateFire());
	}

	@Test
	public void powerRisesWithHitsAndFallsWithMissesWithinBounds() {
		RecordingOrthogonal bot = started();
		bot.onStatus(new StatusEvent(status(0, 0)));
		ScannedRobotEvent far = new ScannedRobotEvent("target", 100, 0, 400, 0, 8);
		// One hit raises power from 0.1 to 0.2, forty hits cap it at 3.0, one miss drops it to
		// 2.9, and forty misses floor it at 0.1.
		bot.onBulletHit(new BulletHitEvent("target", 90, null));
		bot.onScannedRobot(far);
		assertEquals(0.2, bot.firingCommand.getPower(), 1e-9);
		for (int i = 0; i < 40; i++) {
			bot.onBulletHit(new BulletHitEvent("target", 90, null));
		}
		bot.onScannedRobot(far);
		assertEquals(3.0, bot.firingCommand.getPower(), 1e-9);
		bot.onBulletMissed(new BulletMissedEvent(null));
		bot.onScannedRobot(far);
		assertEquals(2.9, bot.firingCommand.getPower(), 1e-9);
		for (int i = 0; i < 40; i++) {
			bot.onBulletMissed(new BulletMissedEvent(null));
		}
		bot.onScannedRobot(far);
		assertEquals(0.1, bot.firingCommand.getPower(), 1e-9);
	}

	@Test
	public void withoutAGunnerScansFireTheFallbackCycle() {
		// The bot is neither inited nor given a gunner, so each of the eleven scans fires
		// directly; the powers step by 0.2 up to 3.0 and then drop to 0.5.
		RecordingOrthogonal bot = new RecordingOrthogonal();
		for (int i = 0; i < 11; i++) {
			bot.onScannedRobot(new ScannedRobotEvent("target", 100, 0, 400, 0, 8));
		}
		List<String> fired = new ArrayList<String>();
		for (double power : new double[] {1.2, 1.4, 1.6, 1.8, 2.0, 2.2, 2.4, 2.6, 2.8, 3.0, 0.5}) {
			fired.add(String.format(Locale.ROOT, "fire %.3f", power));
		}
		assertEquals(fired, bot.takeCalls());
	}

	@Test
	public void collisionNotOfOurMakingTurnsSideOnAndBacksOffAndAlwaysReachesTheGunner() {
		RecordingOrthogonal bot = started();
		RecordingGunner gunner = new RecordingGunner();
		bot.gunner = gunner;
		// Each bearing is turned to side-on and followed by a 120 back-off: 30 gives turnLeft 60,
		// 120 gives turnRight 30, -30 gives turnRight 60, and -120 gives turnLeft 30. The fifth
		// event is flagged as our own doing and produces no movement, yet the gunner still counts
		// 5 collisions.
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(30), 100, false));
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(120), 100, false));
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(-30), 100, false));
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(-120), 100, false));
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(-120), 100, true));
		assertEquals(Arrays.asList("turnLeft 60.000", "back 120.000", "turnRight 30.000", "back 120.000",
				"turnRight 60.000", "back 120.000", "turnLeft 30.000", "back 120.000"), bot.takeCalls());
		assertEquals(5, gunner.collisions);

		// After the wall hit, which follows those collisions, a side-on bump at 90 needs no turn
		// and escapes ahead rather than back.
		bot.onHitWall(new HitWallEvent(0));
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(90), 100, false));
		assertEquals(Arrays.asList("turnLeft 0.000", "ahead 120.000"), bot.takeCalls());
	}

	@Test
	public void wallFlipsTheToggleOnlyAfterACollision() {
		RecordingOrthogonal bot = started();
		// A wall hit before any collision leaves the toggle false; after a collision each wall hit
		// flips it.
		bot.onHitWall(new HitWallEvent(0));
		assertFalse(bot.toggle);
		bot.onHitRobot(new HitRobotEvent("other", Math.toRadians(90), 100, false));
		bot.onHitWall(new HitWallEvent(0));
		assertTrue(bot.toggle);
		bot.onHitWall(new HitWallEvent(0));
		assertFalse(bot.toggle);
	}

	@Test
	public void battleStartedHandsTheRulesToTheGunner() {
		RecordingOrthogonal bot = started();
		RecordingGunner gunner = new RecordingGunner();
		bot.gunner = gunner;
		HiddenAccess.init();
		BattleRules rules = HiddenAccess.createRules(800, 600, 3, 0.1, 450, false, 100);
		// The test asserts that the very rules object from the start event reaches the gunner.
		bot.onBattleStarted(new BattleStartedEvent(rules, 2, false, null));
		assertSame(rules, gunner.givenRules);
	}

}
