/*
 * Runs two copies of the Orthogonal robot against each other in a real Robocode engine for two
 * rounds on an 800 by 600 field. A battle listener collects every battle error, and every engine
 * message or robot output line that looks like a failure, into one list, while also counting ended
 * rounds and keeping the final results. Once the blocking run returns, the test checks three
 * things: no problems were collected, both rounds ended, and each robot dealt some bullet damage.
 */
package evredex.robots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.BattleMessageEvent;
import robocode.control.events.RoundEndedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Orthogonal against a second Orthogonal in a real Robocode battle, as battles/orthogonal.battle
 * runs it.
 */
public class OrthogonalBattleTest {

	@Test
	public void everyRoundRunsWithoutRobotErrorsAndBothRobotsHit() {
		final int rounds = 2;
		final List<String> problems = new ArrayList<String>();
		// One-element arrays serve as counters and holders, because the anonymous listener can
		// only capture effectively final locals and still has to update them.
		final int[] roundsEnded = {0};
		final BattleResults[][] results = {null};
		// The engine is built on the target directory, so the robot classes have to be there
		// before the repository lookup below can find them.
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			public void onBattleError(BattleErrorEvent e) {
				// The engine reports this one when no display is there; it is no robot's error.
				if (!e.getError().contains("No window manager was found")) {
					problems.add(e.getError());
				}
			}
			public void onBattleMessage(BattleMessageEvent e) {
				check(e.getMessage());
			}
			public void onTurnEnded(TurnEndedEvent e) {
				for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
					// Robot output is read from every turn's snapshot, so an exception printed by
					// either robot at any turn ends up in the problem list.
					check(robot.getOutputStreamSnapshot());
				}
			}
			private void check(String text) {
				if (text != null && (text.contains("Exception") || text.contains("Error")
						|| text.contains("has not started") || text.contains("invalid robot"))) {
					problems.add(text);
				}
			}
			public void onRoundEnded(RoundEndedEvent e) {
				roundsEnded[0]++;
			}
			public void onBattleCompleted(BattleCompletedEvent e) {
				results[0] = e.getIndexedResults();
			}
		});
		// The same pattern is listed twice so that the battle holds two copies of Orthogonal,
		// which the length check then confirms.
		RobotSpecification[] robots = engine.getLocalRepository("evredex.robots.Orthogonal*,evredex.robots.Orthogonal*");
		assertEquals(2, robots.length);
		// The true flag makes runBattle wait until the battle is over, so the assertions below see
		// the listener's final state.
		engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600), robots), true);
		engine.close();

		// Comparing against an empty list makes a failure print the collected texts themselves,
		// not just a count.
		assertEquals(new ArrayList<String>(), problems);
		assertEquals(rounds, roundsEnded[0]);
		assertEquals(2, results[0].length);
		for (BattleResults result : results[0]) {
			// Bullet damage above zero for both entries shows that each copy's gun actually hit
			// the other.
			assertTrue(result.getTeamLeaderName() + " dealt no bullet damage", result.getBulletDamage() > 0);
		}
	}

}
