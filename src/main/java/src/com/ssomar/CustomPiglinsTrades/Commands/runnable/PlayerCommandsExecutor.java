package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.List;

import org.bukkit.entity.Player;

import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;
import src.com.ssomar.CustomPiglinsTrades.data.Database;

/** Runs a result's playerCommands on the target (skipped when there is none: a dispenser trade). */
public class PlayerCommandsExecutor extends CommandsExecutor {

	private final Player target;

	public PlayerCommandsExecutor(List<String> lines, Player player, boolean silent, Player target) {
		super(lines, player, silent);
		this.target = target;
	}

	public void runPlayerCommands() {
		runCommands();
	}

	@Override
	protected boolean runCommand(String line) {
		PlayerCommand c = PlayerCommand.getPlayerCommand(line);
		if (c == null) return false;
		// Checked before the target test, so wrong arguments are logged even in a dispenser trade.
		List<String> a = c.syntax.checkedArgs(line);
		// Without a target, known lines do nothing and are not sent to the console.
		if (target == null) return true;
		switch (c) {
		case SENDMESSAGE:
			target.sendMessage(new StringConverter().coloredString(c.syntax.text(line)));
			break;
		case FLY_ON:
		case FLY_OFF:
			target.setAllowFlight(c == PlayerCommand.FLY_ON);
			// FLY OFF clears both, so the player also stops flying at once.
			target.setFlying(c == PlayerCommand.FLY_ON);
			break;
		case DAMAGE:
			target.damage(Double.parseDouble(a.get(0)));
			break;
		case BURN:
			target.setFireTicks(Integer.parseInt(a.get(0)) * 20);
			break;
		case SUDO:
			// Runs as the target, with the target's own permissions.
			target.performCommand(c.syntax.text(line));
			break;
		case SUDOOP:
			// Someone already op is not recorded and keeps op afterwards.
			if (target.isOp()) {
				target.performCommand(c.syntax.text(line));
				break;
			}
			// recorded while op, so a server stopped mid-command de-ops him at his next join
			Database.getInstance().insertPlayerOP(target.getName());
			target.setOp(true);
			try {
				target.performCommand(c.syntax.text(line));
			} finally {
				target.setOp(false);
				Database.getInstance().deletePlayerOP(target.getName());
			}
			break;
		default:
			// DELAY, DELAYTICK and RANDOM lines belong to the flow
			break;
		}
		return true;
	}
}
